/*
 * Owns the floating-ball ImageView and a login flag. showFloat does nothing until setLogin(true)
 * and creates the view only once. dismissFloat only hides the view, so the next showFloat reuses
 * it.
 */
package com.landeza.sdk.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landeza.sdk.utils.string.ResourceUtil;

/**
 * 悬浮球：登录后才显示
 */
public class GameBarManager {
    private boolean login;
    private boolean vistor;
    private boolean update;
    private ImageView floatView;

    public void showFloat(Activity activity) {
        if (!login) {
            return;
        }
        // The view is added to the content of the first Activity passed, centred vertically at the
        // start edge. Later calls with another Activity still reuse that first view.
        if (floatView == null) {
            floatView = new ImageView(activity);
            floatView.setImageResource(ResourceUtil.getDrawableId(activity, "yw_image_float_logo"));
            activity.addContentView(floatView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void dismissFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setVistor(boolean vistor) {
        this.vistor = vistor;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
