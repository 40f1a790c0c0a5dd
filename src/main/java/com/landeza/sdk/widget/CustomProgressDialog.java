/*
 * Creates a progress dialog with the app's dialog style and progress layout, both found by name.
 * The constructor is private, so instances come only from createDialog, which sets the content
 * before returning.
 */
package com.landeza.sdk.widget;

import android.app.Dialog;
import android.content.Context;

import com.landeza.sdk.utils.string.ResourceUtil;

public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, ResourceUtil.getStyleId(context, "dialog"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "zy_common_progress_dialog_view"));
        return dialog;
    }
}
