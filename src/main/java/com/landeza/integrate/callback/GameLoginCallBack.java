/*
 * Game-side login listener; SDKHelper completes the LoginResult before calling loginSuccess.
 */
package com.landeza.integrate.callback;

import com.landeza.integrate.bean.LoginResult;

public interface GameLoginCallBack {
    void loginSuccess(LoginResult loginResult);

    void loginFail();

    void loginCancel();
}
