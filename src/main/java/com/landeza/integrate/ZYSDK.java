/*
 * Static entry points the game calls. Each account or payment call first stores the game's
 * callback in SDKHelper, and for init and login also the Activity and exInfo, then hands the
 * request to ZhangyuSDK. Results reported later through SDKHelper therefore reach whichever
 * callback the latest call registered. initSDK must run first because it loads
 * developer_config.properties into SDKZY, and SDKHelper.loginSuccess later reads the channel name
 * from it. Lifecycle methods forward to the ActivityListenerAdapter held by SDKZY, or to a
 * do-nothing adapter when none is set.
 */
package com.landeza.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.sdk.ZhangyuSDK;

/**
 * 游戏调用的SDK接口；生命周期转给ZhangyuSDK设置的Activity回调
 */
public class ZYSDK {

    /**
     * Order matters: the config is loaded into SDKZY before ZhangyuSDK receives it, since
     * getSDKParams returns whatever the last loadSDKParams built. gameParams is not used here.
     */
    public static void initSDK(Activity activity, String gameParams, GameInitCallBack callBack) {
        SDKHelper.setActivity(activity);
        SDKHelper.setInitCallBack(callBack);
        SDKZY.getInstance().loadSDKParams(activity);
        ZhangyuSDK.getInstance().initSDK(activity, SDKZY.getInstance().getSDKParams());
    }

    /**
     * exInfo is kept in SDKHelper and copied into every LoginResult on success, and the stored
     * Activity is what SDKHelper reads the device id from.
     */
    public static void login(Activity activity, String exInfo, GameLoginCallBack callBack) {
        SDKHelper.setActivity(activity);
        SDKHelper.setExInfo(exInfo);
        SDKHelper.setLoginCallBack(callBack);
        ZhangyuSDK.getInstance().login(activity);
    }

    /**
     * Only the login callback is replaced. The Activity and exInfo stay as the last login call set
     * them, and SDKHelper.loginSuccess uses those.
     */
    public static void changeAccount(Activity activity, GameLoginCallBack callBack) {
        SDKHelper.setLoginCallBack(callBack);
        ZhangyuSDK.getInstance().switchAcc(activity);
    }

    /**
     * Each call overwrites the single stored pay callback, so if a second payment starts before
     * the first reports back, both results go to the newer callback.
     */
    public static void startPay(Activity activity, PayParams params, GameNewPayCallBack callBack) {
        SDKHelper.setPayCallBack(callBack);
        ZhangyuSDK.getInstance().pay(activity, params);
    }

    public static void setData(Activity activity, SubmitExtraDataParams params, GameSetDataBack callBack) {
        SDKHelper.setSetDataBack(callBack);
        ZhangyuSDK.getInstance().setData(activity, params);
    }

    public static void exit(Activity activity, GameExitCallBack callBack) {
        SDKHelper.setExitCallBack(callBack);
        ZhangyuSDK.getInstance().exitGame(activity);
    }

    /**
     * Only registers the listener. SDKHelper.doSwitch calls it and skips the call when none is
     * registered.
     */
    public static void sdkChangeAccListener(Activity activity, SDKChangeAccCallBack callBack) {
        SDKHelper.setChangeAccCallBack(callBack);
    }

    /**
     * Falls back to a fresh ActivityListenerAdapter whose methods do nothing, so lifecycle
     * forwarding before an adapter is set is a silent no-op rather than a NullPointerException.
     */
    private static ActivityListenerAdapter callback() {
        ActivityListenerAdapter callback = SDKZY.getInstance().getActivityCallback();
        return callback == null ? new ActivityListenerAdapter() : callback;
    }

    /**
     * The activity argument is not forwarded; only the Bundle reaches the adapter.
     */
    public static void onCreate(Bundle savedInstanceState, Activity activity) {
        callback().onCreate(savedInstanceState);
    }

    public static void onStart() {
        callback().onStart();
    }

    public static void onRestart() {
        callback().onRestart();
    }

    public static void onResume() {
        callback().onResume();
    }

    public static void onPause() {
        callback().onPause();
    }

    public static void onStop() {
        callback().onStop();
    }

    public static void onNewIntent(Intent intent) {
        callback().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        callback().onConfigurationChanged(newConfig);
    }

    public static void onBackPressed() {
        callback().onBackPressed();
    }
}
