// Stand-in for SocialAuth for Android, a sign-in service that is not rebuilt here: the sign-in
// completes at once, and an upload compresses the image it is handed and reports 200 without
// sending it anywhere.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class SocialAuthAdapter {
    public enum Provider { TWITTER }

    private final DialogListener dialogListener;
    private Provider provider;

    public SocialAuthAdapter(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void addProvider(Provider provider, int logo) {
        this.provider = provider;
    }

    public void authorize(Context context, Provider provider) {
        this.provider = provider;
        // No dialog is shown, and the bundle passed on is empty.
        dialogListener.onComplete(new Bundle());
    }

    public void uploadImageAsync(String message, String fileName, final Bitmap bitmap, final int quality,
                                 final SocialAuthListener<Integer> listener) {
        // Answers on the main thread after the caller returns, as an upload in the background would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    listener.onError(new SocialAuthError("No image to upload"));
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, new ByteArrayOutputStream());
                listener.onExecute(provider.name(), 200);
            }
        });
    }
}
