// Stand-in for ExoPlayer 2's player view: a plain view that shows no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends View {
    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches nothing, unlike ExoPlayer's view.
     */
    public void setPlayer(SimpleExoPlayer player) {
    }
}
