// Stand-in for EasyVideoPlayer's progress callback, which no registry here serves.
package com.afollestad.easyvideoplayer;

public interface EasyVideoProgressCallback {
    void onVideoProgressUpdate(int position, int duration);
}
