/*
 * Sends account requests as asynchronous POSTs to the configured base URL plus a fixed path, with
 * the parameters in a map. Every method goes through post, which tags the request with a type
 * number; the reply body or a network failure is handed with that number to the static SDK
 * listener. A listener must therefore have been added and SDKGamesManager.init must have succeeded
 * before any call. The signed-in account is kept here separately through setUserBean.
 */
package com.landeza.sdk.manager;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.utils.string.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号请求，结果交给最后加入的IDispatcherCallback：
 * 1 登录，2 注册，3/4 第三方登录，5 发送验证码，44 忘记密码，45 重置密码
 */
public class UserManager {
    private UserInfoBean userBean;

    /**
     * The type travels into the callback so one listener can tell the replies apart; the body is
     * passed on unparsed.
     */
    private void post(final int type, String path, Map<String, Object> params) {
        final SDKGamesManager manager = SDKGamesManager.getInstance();
        // Base URL and path are joined with no separator, so the configured url must end with one;
        // e.g. a url of base/ plus login gives base/login.
        HttpConnectionUtil.asyncConnect(manager.getPropertiesBean().getUrl() + path, params,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String body, Object extra) {
                        // The listener is read when the reply arrives, not when the request is
                        // sent, so a listener added in between is the one that receives it.
                        SDKGamesManager.getSDKListener().onFinished(type, body);
                    }

                    @Override
                    public void onFault() {
                        // On failure the listener gets a string resource id rather than text,
                        // looked up on the activity stored by init.
                        SDKGamesManager.getSDKListener().onFault(type,
                                ResourceUtil.getStringId(manager.getActivity(), "error_net_not_connected"));
                    }
                });
    }

    public void login(String userName, String password, int accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("accountType", accountType);
        post(1, "login", params);
    }

    /**
     * @param registerType 1 账号注册，2 游客，3 手机号注册
     */
    public void register(int registerType, String userName, String password, int accountType,
                         String phoneNumber, String code, String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("registerType", registerType);
        params.put("userName", userName);
        params.put("password", password);
        params.put("accountType", accountType);
        params.put("phoneNumber", phoneNumber);
        params.put("code", code);
        // A null email is sent as an empty string; other null arguments go into the map as null.
        params.put("email", email == null ? "" : email);
        post(2, "register", params);
    }

    /**
     * @param thirdType 3 facebook，4 google；首次登录时服务器注册该账号
     */
    public void thirdLogin(int thirdType, String userName, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("thirdType", thirdType);
        params.put("userName", userName);
        params.put("password", password);
        // The third type doubles as the request type, so facebook results arrive as 3 and google
        // results as 4.
        post(thirdType, "thirdLogin", params);
    }

    public void sendCode(String phoneNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        post(5, "sendCode", params);
    }

    public void forgetPwd(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        post(44, "forgetPwd", params);
    }

    public void resetPwd(int userId, String key, String code, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("key", key);
        params.put("code", code);
        params.put("password", password);
        post(45, "resetPwd", params);
    }

    public UserInfoBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserInfoBean userBean) {
        this.userBean = userBean;
    }
}
