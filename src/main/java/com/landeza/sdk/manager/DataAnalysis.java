/*
 * Each public method sends one fixed event name through onEvent to AppLogNewUtils.onEventV3, with
 * an empty JSON object as parameters, so no user data goes with these events.
 */
package com.landeza.sdk.manager;

import android.content.Context;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * 登录相关的统计事件
 */
public class DataAnalysis {
    private void onEvent(Context context, String event) {
        AppLogNewUtils.onEventV3(event, new JSONObject());
    }

    public void onOpenLogin(Context context) {
        onEvent(context, "sdk_open_login");
    }

    public void onClickLogin(Context context) {
        onEvent(context, "sdk_click_login");
    }

    public void onFastRegister(Context context) {
        onEvent(context, "sdk_fast_register");
    }

    public void onLoginSuccess(Context context) {
        onEvent(context, "sdk_login_success");
    }

    public void onLoginFail(Context context) {
        onEvent(context, "sdk_login_fail");
    }
}
