// Stand-in for ExoPlayer 2's track selection type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
