// A plain stand-in for the Facebook SDK access token (sign-in is not rebuilt): only the members called; own code written from its callers.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String userId;

    /**
     * Takes only a user id, unlike the Facebook SDK constructor, which also needs the token string
     * and application id.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The account signed in on the stand-in; a test or run sets it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
