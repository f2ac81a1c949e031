// Stand-in for SocialAuth for Android's error, which no registry here serves.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
    public SocialAuthError(String message) {
        super(message);
    }
}
