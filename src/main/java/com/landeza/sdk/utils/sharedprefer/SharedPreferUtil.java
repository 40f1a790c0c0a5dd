/*
 * Keeps the list of signed-in accounts as one Gson JSON string in private preferences;
 * setSharedPrefer reads the list, drops any entries with the same user name, puts the new one
 * first and writes the list back asynchronously with apply.
 */
package com.landeza.sdk.utils.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.bean.UserInfoModel;

import java.util.Iterator;

/**
 * 保存登录过的账号：z_account / userInfo，最近登录的放最前，每个用户名一条
 */
public class SharedPreferUtil {
    public static UserInfoModel getUserInfoModel(Context context) {
        String info = context.getSharedPreferences("z_account", Context.MODE_PRIVATE).getString("userInfo", "");
        // An absent key yields the empty default, which Gson turns into null, so a fresh model is
        // returned instead.
        UserInfoModel model = new Gson().fromJson(info, UserInfoModel.class);
        return model == null ? new UserInfoModel() : model;
    }

    public static void setSharedPrefer(Context context, UserInfoBean userInfo) {
        UserInfoModel model = getUserInfoModel(context);
        // Iterator.remove is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<UserInfoBean> it = model.getUserInfoBeans().iterator();
        while (it.hasNext()) {
            if (it.next().getUserName().equals(userInfo.getUserName())) {
                it.remove();
            }
        }
        model.getUserInfoBeans().add(0, userInfo);
        SharedPreferences.Editor editor = context.getSharedPreferences("z_account", Context.MODE_PRIVATE).edit();
        editor.putString("userInfo", new Gson().toJson(model));
        editor.apply();
    }
}
