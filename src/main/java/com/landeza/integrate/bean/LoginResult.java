/*
 * Plain data holder for one login. The code reporting the login sets token, user id and related
 * fields, and SDKHelper.loginSuccess adds the channel name, device id and exInfo before passing it
 * to the game's GameLoginCallBack. Any field left unset stays null. thirdAppId and thirdAccoutId
 * have setters but no getters here.
 */
package com.landeza.integrate.bean;

/**
 * 登录结果，交给游戏的loginSuccess
 */
public class LoginResult {
    private String token;
    private String userId;
    private String subChannel;
    private String thirdAppId;
    private String thirdAccoutId;
    private String channelName;
    private String deviceInfo;
    private String exInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setThirdAccoutId(String thirdAccoutId) {
        this.thirdAccoutId = thirdAccoutId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Filled by SDKHelper.loginSuccess from DeviceUtil.getDeviceId, which gives an empty string
     * rather than null when the id cannot be read.
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }
}
