// Stand-in for ExoPlayer 2's DASH chunk source: only its factory, which the DASH source takes.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class DefaultDashChunkSource {
    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }
    }
}
