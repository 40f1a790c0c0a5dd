/*
 * Holds the SDK's process-wide state behind a lazily created singleton: the host Activity and
 * config read by init, the shared manager objects, and the Facebook and Google sign-in results.
 * init must run first, because showLogin, showFloat, getIsAbroad and getThirdArr read the activity
 * or config it sets, and UserManager builds its request URLs from the same config. The dispatcher
 * listener is static and separate from the instance, holding only the callback most recently
 * added.
 */
package com.landeza.sdk.manager;

import android.app.Activity;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.landeza.sdk.account.DialogManager;
import com.landeza.sdk.bean.PropertiesBean;
import com.landeza.sdk.callbacK.IDispatcherCallback;
import com.landeza.sdk.callbacK.LoginCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 平台SDK的全局状态：当前界面、配置、回调和登录账号
 */
public class SDKGamesManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SDKGamesManager instance;
    /**
     * 对话框不会自己移除监听，结果总是交给最后加入的（当前显示的）界面
     */
    private static IDispatcherCallback sdkListener;
    /**
     * Set by init; stays null before that, so showLogin and showFloat need init to have run.
     */
    private Activity activity;
    private PropertiesBean propertiesBean;
    private final SdkManager sdkManager = new SdkManager();
    private final UserManager userManager = new UserManager();
    private final GameBarManager gameBarManager = new GameBarManager();
    private final DataAnalysis dataAnalysis = new DataAnalysis();
    private LoginSuccessView loginSuccessView;
    private AccessToken accessToken;
    private GoogleSignInAccount googleAccount;

    public static SDKGamesManager getInstance() {
        if (instance == null) {
            instance = new SDKGamesManager();
        }
        return instance;
    }

    /**
     * 读取 developer_config.properties，失败返回false
     */
    public boolean init(Activity activity) {
        // The activity and the login view are stored before the config is read, so they stay set
        // even when init returns false.
        this.activity = activity;
        loginSuccessView = new LoginSuccessView(activity);
        Properties properties = new Properties();
        // try-with-resources closes the asset stream whether or not loading succeeds; a missing
        // file or read error returns false and leaves propertiesBean as it was, which is null on a
        // first call.
        try (InputStream in = activity.getAssets().open("developer_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        propertiesBean = new PropertiesBean();
        // Keys absent from the file are stored as null.
        propertiesBean.setUrl(properties.getProperty("url"));
        propertiesBean.setIsAbroad(properties.getProperty("isAbroad"));
        propertiesBean.setThirdArr(properties.getProperty("thirdArr"));
        return true;
    }

    /**
     * Replaces any earlier listener instead of adding to a list, so only the latest one gets
     * request results.
     */
    public static void addSDKListener(IDispatcherCallback listener) {
        sdkListener = listener;
    }

    public static IDispatcherCallback getSDKListener() {
        return sdkListener;
    }

    /**
     * The login callback is stored in the shared SdkManager before the dialog opens on the
     * activity given to init.
     */
    public void showLogin(LoginCallBack loginCallBack) {
        sdkManager.setLoginCallBack(loginCallBack);
        DialogManager.getInstance().showLoginDialog(activity);
    }

    public void showFloat() {
        gameBarManager.showFloat(activity);
    }

    public void dismissFloat() {
        gameBarManager.dismissFloat();
    }

    public Activity getActivity() {
        return activity;
    }

    public PropertiesBean getPropertiesBean() {
        return propertiesBean;
    }

    public String getIsAbroad() {
        return propertiesBean.getIsAbroad();
    }

    public String[] getThirdArr() {
        // Splits the comma-separated value, e.g. "a,b" gives ["a", "b"]; returns null when the key
        // was absent, and throws if init never succeeded because propertiesBean is then null.
        String thirdArr = propertiesBean.getThirdArr();
        return thirdArr == null ? null : thirdArr.split(",");
    }

    public SdkManager getSdkManager() {
        return sdkManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public GameBarManager getGameBarManager() {
        return gameBarManager;
    }

    public LoginSuccessView getLoginSuccessView() {
        return loginSuccessView;
    }

    public DataAnalysis getDataAnalysis() {
        return dataAnalysis;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public GoogleSignInAccount getGoogleAccount() {
        return googleAccount;
    }

    public void setGoogleAccount(GoogleSignInAccount googleAccount) {
        this.googleAccount = googleAccount;
    }
}
