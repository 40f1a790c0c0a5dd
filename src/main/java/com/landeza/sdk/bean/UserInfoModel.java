/*
 * Wrapper around the saved account list. The list starts empty, and the getter returns the live
 * list, not a copy.
 */
package com.landeza.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存在 z_account / userInfo 的账号列表，最近登录的在前
 */
public class UserInfoModel {
    private List<UserInfoBean> userInfoBeans = new ArrayList<UserInfoBean>();

    public List<UserInfoBean> getUserInfoBeans() {
        return userInfoBeans;
    }
}
