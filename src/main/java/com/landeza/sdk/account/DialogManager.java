/*
 * Singleton, created on first use, that opens each account dialog through its Builder on the given
 * Activity's fragment manager. Every method casts its context to Activity, so callers must pass
 * one. The plain-password overload builds the bundle keys that AutoLoginDialog.initView reads.
 */
package com.landeza.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.string.ResourceUtil;

public class DialogManager {
    public LoginDialog loginDialog;
    private static DialogManager dialogManager;

    /**
     * Creates the single instance on first call; the recheck inside the synchronized block stops
     * two threads from both creating one.
     */
    public static DialogManager getInstance() {
        if (dialogManager == null) {
            synchronized (DialogManager.class) {
                if (dialogManager == null) {
                    dialogManager = new DialogManager();
                }
            }
        }
        return dialogManager;
    }

    public void showLoginDialog(Activity instance) {
        // The dialog is kept in loginDialog; that field is null if the Builder found no fragment
        // manager.
        loginDialog = new LoginDialog.Builder().show(instance, instance.getFragmentManager());

    }

    public void autoLoginDialog(Context context, Bundle bundle) {
        new AutoLoginDialog.Builder().setBundle(bundle).show(context, ((Activity) context).getFragmentManager());
    }

    /**
     * 自动登录这个账号（密码为明文）
     */
    public void autoLoginDialog(Context context, String userName, String password, int accountType, int userType) {
        // The key names must match the ones read in AutoLoginDialog.initView; userType 0 there
        // shows the password text.
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("password", password);
        bundle.putInt("accountType", accountType);
        bundle.putInt("userType", userType);
        autoLoginDialog(context, bundle);
    }

    public void showRegisterPhoneDialog(Context context) {
        new RegisterPhoneDialog.Builder().show(context, ((Activity) context).getFragmentManager());

    }

    public void registerDialog(Context context) {
        new RegisterDialog.Builder().show(context, ((Activity) context).getFragmentManager());

    }

    public void forgetPwdDialog(Context context) {
        new ForgetPwdDialog.Builder().show(context, ((Activity) context).getFragmentManager());
    }

    public void forgetPwdVertifyDialog(Context context, Bundle bundle) {
        new ForgetPwdVertifyDialog.Builder().setBundle(bundle).show(context, ((Activity) context).getFragmentManager());

    }


    public void agreementDialog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getResources().getString(ResourceUtil.getStringId(context, "ui_regist_agreement")));
        // The configured base URL is joined directly to userProtocol.html, so the base must
        // already end with its path separator.
        bundle.putString("url", SDKGamesManager.getInstance().getPropertiesBean().getUrl() + "userProtocol.html");
        new WebViewDialog.Builder().setBundle(bundle).show(context, ((Activity) context).getFragmentManager());
    }
}
