/*
 * Mutable record for one account, both in the saved list and as the current user. userPassword
 * holds an RSA-encoded string that autoLogin decodes before use. token and userId are sent with
 * role and pay requests, and accountType and userType are passed to autoLoginDialog during
 * auto-login.
 */
package com.landeza.sdk.bean;

/**
 * 已登录的账号，由SharedPreferUtil保存（密码为RSA加密串）
 */
public class UserInfoBean {
    private String userName;
    private String userPassword;
    /**
     * Being a primitive int, an unset id reads as 0 rather than null.
     */
    private int userId;
    private String token;
    private int userType;
    private int accountType;
    private String phoneNumber;
    private String email;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
