/*
 * Lazily created singleton that starts Google sign-in with the given client id and request code.
 * On success it stores the account on SDKGamesManager and calls thirdLogin with TYPE_GOOGLE, the
 * name google_ plus the account id, and the MD5 of a fixed prefix plus that id as the password, so
 * the same id always yields the same credentials.
 */
package com.landeza.sdk.manager;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.string.ResourceUtil;

/**
 * Google登录后用 google_ + id 登录平台（首次由平台注册）
 */
public class GoogleManager {
    private static final int TYPE_GOOGLE = 4;
    private static GoogleManager instance;

    public static GoogleManager getInstance() {
        if (instance == null) {
            instance = new GoogleManager();
        }
        return instance;
    }

    public void loginWithGoogle(final Activity activity, String clientId, int requestCode) {
        GoogleSignInAccount.signIn(activity, clientId, requestCode, new GoogleSignInAccount.SignInCallback() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                SDKGamesManager.getInstance().setGoogleAccount(account);
                SDKGamesManager.getInstance().getUserManager().thirdLogin(TYPE_GOOGLE, "google_" + account.getId(),
                        CryptogramUtil.encryptMD5("ONEWORLDONEFLOWER" + account.getId()));
            }

            @Override
            public void onCancel() {
                // A cancel is reported under TYPE_GOOGLE, with a string resource id as the error
                // value.
                SDKGamesManager.getSDKListener().onFault(TYPE_GOOGLE, ResourceUtil.getStringId(activity, "error_000_unknown_error"));
            }
        });
    }
}
