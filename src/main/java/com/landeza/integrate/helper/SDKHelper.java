/*
 * Static relay between the code reporting results and the game. ZYSDK stores the game's Activity,
 * exInfo and one callback per operation here. Reporting code calls the matching static method,
 * which forwards to the stored callback. Every slot holds one value, so a new registration
 * replaces the old one. Except doSwitch, the forwarders dereference their callback directly and
 * throw NullPointerException unless the corresponding ZYSDK method ran first. loginSuccess also
 * needs initSDK to have loaded the config.
 */
package com.landeza.integrate.helper;

import android.app.Activity;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.landeza.integrate.util.DeviceUtil;

/**
 * 保存游戏的回调，把渠道的结果交给游戏
 */
public class SDKHelper {
    /**
     * A static reference to the last Activity passed in, used here only to read the device id.
     */
    private static Activity activity;
    /**
     * Extra login info from ZYSDK.login, copied verbatim into every LoginResult until the next
     * login call replaces it.
     */
    private static String exInfo;
    private static GameInitCallBack initCallBack;
    private static GameLoginCallBack loginCallBack;
    private static GameNewPayCallBack payCallBack;
    private static GameSetDataBack setDataBack;
    private static GameExitCallBack exitCallBack;
    private static SDKChangeAccCallBack changeAccCallBack;

    public static void setActivity(Activity activity) {
        SDKHelper.activity = activity;
    }

    public static void setExInfo(String exInfo) {
        SDKHelper.exInfo = exInfo;
    }

    public static void setInitCallBack(GameInitCallBack initCallBack) {
        SDKHelper.initCallBack = initCallBack;
    }

    public static void setLoginCallBack(GameLoginCallBack loginCallBack) {
        SDKHelper.loginCallBack = loginCallBack;
    }

    public static void setPayCallBack(GameNewPayCallBack payCallBack) {
        SDKHelper.payCallBack = payCallBack;
    }

    public static void setSetDataBack(GameSetDataBack setDataBack) {
        SDKHelper.setDataBack = setDataBack;
    }

    public static void setExitCallBack(GameExitCallBack exitCallBack) {
        SDKHelper.exitCallBack = exitCallBack;
    }

    public static void setChangeAccCallBack(SDKChangeAccCallBack changeAccCallBack) {
        SDKHelper.changeAccCallBack = changeAccCallBack;
    }

    public static void initSuccess() {
        initCallBack.initSuccess();
    }

    public static void initFail() {
        initCallBack.initFail();
    }

    /**
     * 补上渠道名、设备号和游戏传入的exInfo
     */
    public static void loginSuccess(LoginResult loginResult) {
        // Reads channelName from developer_config.properties. The value is null when the key is
        // absent, and the call throws NullPointerException if loadSDKParams never ran.
        loginResult.setChannelName(SDKZY.getInstance().getSDKParams().getValue("channelName"));
        // DeviceUtil turns a missing id or permission into an empty string, so deviceInfo comes
        // out non-null whenever this call returns.
        loginResult.setDeviceInfo(DeviceUtil.getDeviceId(activity));
        loginResult.setExInfo(exInfo);
        loginCallBack.loginSuccess(loginResult);
    }

    public static void loginFail() {
        loginCallBack.loginFail();
    }

    public static void doSwitch() {
        // Unlike the other relays, a missing listener is tolerated, because registering one
        // through sdkChangeAccListener is optional.
        if (changeAccCallBack != null) {
            changeAccCallBack.doSwitch();
        }
    }

    /**
     * params is accepted but not read; only the success signal reaches the game.
     */
    public static void setDataSuccess(SubmitExtraDataParams params) {
        setDataBack.setDataSuccess();
    }

    /**
     * params is accepted but not read; the game's paySuccess gets no order details.
     */
    public static void paySuccess(PayParams params) {
        payCallBack.paySuccess();
    }

    public static void payFail() {
        payCallBack.payFail();
    }
}
