// A plain stand-in for the Facebook SDK callback manager and its login call (sign-in is not rebuilt): only the members called; own code written from its callers.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }

    interface LoginCallback {
        void onSuccess(AccessToken token);

        void onCancel();
    }

    /**
     * Signs in the current access token if one is set, else cancels.
     */
    static void logIn(Activity activity, CallbackManager callbackManager, LoginCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            callback.onSuccess(token);
        } else {
            callback.onCancel();
        }
    }
}
