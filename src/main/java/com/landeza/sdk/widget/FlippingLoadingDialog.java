/*
 * Loading dialog with one text line; setText can change the message later, including while the
 * dialog is showing.
 */
package com.landeza.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.landeza.sdk.utils.string.ResourceUtil;

public class FlippingLoadingDialog extends Dialog {
    private TextView mTextView;

    public FlippingLoadingDialog(Context context, String text) {
        super(context, ResourceUtil.getStyleId(context, "dialog"));
        setContentView(ResourceUtil.getLayoutId(context, "zy_flipping_loading_diloag"));
        // findViewById finds nothing until setContentView has run, so these two lines must keep
        // this order.
        mTextView = findViewById(ResourceUtil.getId(context, "loadingdialog_htv_text"));
        setText(text);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
