// A plain stand-in for the Google sign-in account and its sign-in call (sign-in is not rebuilt): only the members called; own code written from its callers.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignInAccount {
    private static GoogleSignInAccount signedIn;
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The account signed in on the stand-in; a test or run sets it.
     */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInAccount getSignedInAccount() {
        return signedIn;
    }

    public interface SignInCallback {
        void onSuccess(GoogleSignInAccount a);

        void onCancel();
    }

    /**
     * Signs in the set account if there is one, else cancels.
     */
    public static void signIn(Activity activity, String clientId, int requestCode, SignInCallback callback) {
        // Answers at once and ignores activity, clientId and requestCode; Google sign-in runs
        // through an intent and its activity result.
        if (signedIn != null) {
            callback.onSuccess(signedIn);
        } else {
            callback.onCancel();
        }
    }
}
