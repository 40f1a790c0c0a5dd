/*
 * Plain holder for the init and login callbacks passed in by the game; SDKGamesManager owns the
 * one instance, showLogin fills the login slot, and each setter replaces the earlier callback.
 */
package com.landeza.sdk.manager;

import com.landeza.sdk.callbacK.InitCallBack;
import com.landeza.sdk.callbacK.LoginCallBack;

/**
 * 保存游戏层传入的初始化和登录回调
 */
public class SdkManager {
    private InitCallBack initCallBack;
    private LoginCallBack loginCallBack;

    public InitCallBack getInitCallBack() {
        return initCallBack;
    }

    public void setInitCallBack(InitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
