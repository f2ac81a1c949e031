// Stand-in for ExoPlayer 2's Util: only the user agent the app asks for.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        // Returns the name alone; ExoPlayer appends version and platform details.
        return applicationName;
    }
}
