// Stand-in for ExoPlayer 2's DASH source: it keeps the manifest address and loads nothing.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class DashMediaSource {
    private final Uri manifestUri;

    public DashMediaSource(Uri manifestUri, DefaultDataSourceFactory dataSourceFactory,
                           DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler, Object eventListener) {
        this.manifestUri = manifestUri;
    }

    public Uri getManifestUri() {
        return manifestUri;
    }
}
