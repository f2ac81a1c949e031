// Stand-in for ExoPlayer 2's player: it decodes nothing, and keeps the source it is given and its state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public class SimpleExoPlayer implements ExoPlayer {
    private DashMediaSource source;
    private int playbackState = STATE_IDLE;

    public void prepare(DashMediaSource source) {
        this.source = source;
        // READY at once; ExoPlayer passes through BUFFERING first.
        playbackState = STATE_READY;
    }

    public void stop() {
        playbackState = STATE_IDLE;
    }

    public void release() {
        playbackState = STATE_IDLE;
    }

    public DashMediaSource getSource() {
        return source;
    }

    public int getPlaybackState() {
        return playbackState;
    }
}
