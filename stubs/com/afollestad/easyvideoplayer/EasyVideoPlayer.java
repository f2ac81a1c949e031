// Stand-in for EasyVideoPlayer, which no registry here serves: a plain view that plays nothing,
// and keeps the source it is given and whether it is prepared or paused.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class EasyVideoPlayer extends View {
    private EasyVideoCallback callback;
    private Uri source;
    private boolean prepared;
    private boolean paused;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(EasyVideoProgressCallback progressCallback) {
    }

    /**
     * Calls both callbacks at once; the real player prepares asynchronously.
     */
    public void setSource(Uri source) {
        this.source = source;
        callback.onPreparing(this);
        prepared = true;
        callback.onPrepared(this);
    }

    public void pause() {
        paused = true;
        callback.onPaused(this);
    }

    public Uri getSource() {
        return source;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }
}
