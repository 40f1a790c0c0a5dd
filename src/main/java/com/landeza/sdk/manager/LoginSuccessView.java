/*
 * Shows the signed-in account name in a short toast at the top of the screen, using a custom
 * layout found by resource name. The name comes from the user bean held by the SDKGamesManager
 * singleton, so show() must only run after UserManager.setUserBean has stored an account.
 */
package com.landeza.sdk.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.sdk.utils.string.ResourceUtil;

/**
 * 登录成功后在顶部短暂显示账号名
 */
public class LoginSuccessView {
    private final Activity activity;

    public LoginSuccessView(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        View view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutId(activity, "zy_login_success"), null);
        TextView name = view.findViewById(ResourceUtil.getId(activity, "login_photo_name"));
        name.setText(SDKGamesManager.getInstance().getUserManager().getUserBean().getUserName());
        // A Toast with a custom view shows the inflated layout rather than plain text, and
        // Gravity.TOP with zero offsets pins it to the top centre.
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
