// Stand-in for SocialAuth for Android's result listener, which no registry here serves.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T result);

    void onError(SocialAuthError error);
}
