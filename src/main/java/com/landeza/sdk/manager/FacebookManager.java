/*
 * Lazily created singleton that runs Facebook login and turns success into a platform third-party
 * login. The token is stored on SDKGamesManager, then thirdLogin gets the caller's type, the name
 * fb_ plus the Facebook user id, and the MD5 of a fixed prefix plus that id as the password. The
 * same id therefore always yields the same credentials.
 */
package com.landeza.sdk.manager;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.string.ResourceUtil;

/**
 * Facebook登录后用 fb_ + id 登录平台（首次由平台注册）
 */
public class FacebookManager {
    private static FacebookManager instance;

    public static FacebookManager getInstance() {
        if (instance == null) {
            instance = new FacebookManager();
        }
        return instance;
    }

    public void loginWithFacebook(final Activity activity, CallbackManager callbackManager, final int type) {
        CallbackManager.logIn(activity, callbackManager, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(AccessToken token) {
                SDKGamesManager.getInstance().setAccessToken(token);
                SDKGamesManager.getInstance().getUserManager().thirdLogin(type, "fb_" + token.getUserId(),
                        CryptogramUtil.encryptMD5("ONEWORLDONEFLOWER" + token.getUserId()));
            }

            @Override
            public void onCancel() {
                // A cancel is reported to the shared listener with a string resource id in place
                // of a numeric error code.
                SDKGamesManager.getSDKListener().onFault(type, ResourceUtil.getStringId(activity, "error_000_unknown_error"));
            }
        });
    }
}
