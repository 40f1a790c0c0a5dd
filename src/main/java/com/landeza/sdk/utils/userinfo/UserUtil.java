/*
 * Builds a UserInfoBean from the data object of a login or registration reply, storing the already
 * encrypted password passed in rather than anything from the reply.
 */
package com.landeza.sdk.utils.userinfo;

import android.app.Activity;

import com.landeza.sdk.bean.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {
    /**
     * 由登录/注册返回的data生成账号，密码为RSA加密串
     */
    public static UserInfoBean setUserInfo(Activity activity, JSONObject json, String encryptedPassword) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        UserInfoBean bean = new UserInfoBean();
        // userName, userId, token and userType are required and throw JSONException if absent; the
        // opt fields default to 0 or an empty string.
        bean.setUserName(data.getString("userName"));
        bean.setUserPassword(encryptedPassword);
        bean.setUserId(data.getInt("userId"));
        bean.setToken(data.getString("token"));
        bean.setUserType(data.getInt("userType"));
        bean.setAccountType(data.optInt("accountType"));
        bean.setPhoneNumber(data.optString("phoneNumber"));
        bean.setEmail(data.optString("email"));
        return bean;
    }
}
