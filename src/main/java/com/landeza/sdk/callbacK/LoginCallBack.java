/*
 * autoLogin and showLogin register it with the SDK manager; loginSuccess carries a token string.
 */
package com.landeza.sdk.callbacK;

public interface LoginCallBack {
    void loginSuccess(String token);

    void loginFail();
}
