/*
 * Performs the server login that follows a channel login and keeps the resulting account fields in
 * a singleton for other classes, such as ZhangyuSDK reading getUserId in pay. Config values are
 * read once into static fields when the class loads, so SDKZY's SDK params must already be set by
 * then. login posts device details, the channel token and an MD5 sign asynchronously. On a 200
 * reply it stores token, userId, account id and register flag, reports a LoginResult to SDKHelper
 * and sends tracking events; any other outcome reports a login failure.
 */
package com.landeza.integrate.userApi;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.ss.android.common.lib.EventUtils;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.sdk.utils.http.NetWorkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包名：com.landeza.integrate.userApi 文件名：UserManager.java
 */
public class UserManager {
    private String userId;
    private String token;
    /**
     * Filled from the server's thirdId on a successful login.
     */
    private String accountId;
    private String thirdUserId;

    public static final String TAG = "com.landeza.integrate.userApi.UserManager";
    private boolean isregister;
    private static UserManager instance;
    /**
     * These static values are read once at class load and never refreshed, so later changes to the
     * SDK params are not seen here.
     */
    private static SDKConfigData params = SDKZY.getInstance().getSDKParams();
    private static String appKey = UserManager.params.getValue("logKey");
    private static String logUrl = UserManager.params.getValue("logUrl");
    private static String appId = UserManager.params.getValue("appId");
    private static String advChannel = UserManager.params.getValue("advChannel");
    private static String sdkVersion = UserManager.params.getValue("sdkVersion");
    private long startTime;
    private long endTime;

    public static UserManager getInstance() {
        if (instance == null)
            instance = new UserManager();
        return instance;
    }

    public void login(String loginContent, final Activity activity, final String channelid) {
        // The path is appended directly, so a logUrl ending in "/" yields ".../api/login", while
        // one without the slash joins the segment onto the last path part.
        StringBuffer baseUrl = new StringBuffer(UserManager.logUrl);
        startTime = System.currentTimeMillis();
        StringBuffer url = baseUrl.append("api/login");
        Map<String, Object> params = new HashMap<>();
        // Sends 1 when Wi-Fi is not connected and 0 when it is.
        params.put("network", (!NetWorkUtils.isWifiConnect(activity)?1:0));
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil.getDeviceId(activity));
        params.put("version", DeviceUtil.getVersion(activity));
        params.put("sdkVersion", sdkVersion);
        // Joins the MAC address and the Android id with "#".
        params.put("device",
                DeviceUtil.getLocalMacAddress(activity) + "#" + DeviceUtil.getAndroidId(activity));
        params.put("clientTime",
                DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("appKey", UserManager.appKey);
        params.put("token", loginContent);
        params.put("advChannel", UserManager.advChannel);
        params.put("advSubChannel", channelid);
        // The sign is the MD5 of loginContent, advChannel and appKey concatenated in that order,
        // so any change in order or in these values changes the sign sent to the server.
        StringBuffer sign = new StringBuffer();
        sign.append(loginContent).append(UserManager.advChannel)
                .append(UserManager.appKey);
        params.put("sign", CryptogramUtil.encryptMD5(sign.toString()));

        // The request runs asynchronously, so login returns at once and the outcome reaches the
        // game only through the SDKHelper calls in these callbacks.
        HttpConnectionUtil.asyncConnect(url.toString(), params,
                HttpConnectionUtil.HttpMethod.POST, null,
                new HttpConnectionUtil.HttpConnectionCallback() {

                    @Override
                    public void onComplete(String bytes, Object extra) {
                        LogUtil.d(bytes);
                        try {
                            JSONObject resp = new JSONObject(bytes);
                            // Any other code than 200, or a reply that does not parse, tells the game
                            // that the login failed.
                            if (resp.getInt("code") == 200) {
                                // A missing data field makes getString or getBoolean throw
                                // JSONException, which the catch below turns into loginFail.
                                String userId = resp.getJSONObject("data")
                                        .getString("userId");
                                String token = resp.getJSONObject("data")
                                        .getString("token");
                                String thirdId = resp.getJSONObject("data")
                                        .getString("thirdId");
                                isregister = resp.getJSONObject("data").getBoolean("isRegister");

                                // Account state is stored before SDKHelper.loginSuccess, so code
                                // run from that callback already sees the new user id and token.
                                UserManager.getInstance().setToken(token);
                                UserManager.getInstance().setUserId(userId);
                                UserManager.getInstance().setAccountId(thirdId);
                                UserManager.getInstance().setIsregister(isregister);
                                SDKHelper.loginSuccess(encodeLoginResult(token, userId, thirdId, channelid));
                                if (userId != null && !userId.equals("")) {
                                    //设置账号
                                    DCTrackingPoint.login(userId);
                                }
                                // Only a new registration also records the create-account and
                                // register events.
                                if (isregister) {//新用户注册
                                    //可统计创建账号事件
                                    DCTrackingPoint.createAccount(userId);
                                    EventUtils.setRegister("mobile", true);
                                    Log.e("DATAEYE", "createAccount");
                                }
                                Log.e("DATAEYE", "login");
                            } else {
                                SDKHelper.loginFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SDKHelper.loginFail();
                        }

                    }

                    // A transport failure is reported the same way as a rejected login.
                    @Override
                    public void onFault() {
                        System.out.println("fail ...");
                        SDKHelper.loginFail();
                    }
                });
    }

    /**
     * Combines the server's token, userId and thirdId with the sub-channel passed in and the appId
     * read from config at class load.
     */
    private LoginResult encodeLoginResult(String token, String userId, String thirdId, String channelId) {
        LoginResult loginResult = new LoginResult();
        loginResult.setToken(token);
        loginResult.setUserId(userId);
        loginResult.setSubChannel(channelId);
        loginResult.setThirdAppId(appId);
        loginResult.setThirdAccoutId(thirdId);
        return loginResult;
    }


    public boolean isIsregister() {
        return isregister;
    }

    public void setIsregister(boolean isregister) {
        this.isregister = isregister;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

}
