/*
 * Builds a styled confirmation dialog from a layout found by resource name, in builder style.
 * builder() must be called first, because it inflates the view and creates the Dialog that every
 * setter and show() use. Buttons start hidden; setting a button marks it for display, and show()
 * reveals only the buttons that were set, adding the divider line only when both are. Each button
 * runs its listener and then dismisses the dialog.
 */
package com.landeza.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeza.sdk.utils.string.ResourceUtil;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    /**
     * Set by the button setters and read in show, so a button appears only if its setter ran.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "view_alertdialog"), null);
        lLayout_bg = view.findViewById(ResourceUtil.getId(context, "lLayout_bg"));
        txt_title = view.findViewById(ResourceUtil.getId(context, "txt_title"));
        txt_msg = view.findViewById(ResourceUtil.getId(context, "txt_msg"));
        btn_neg = view.findViewById(ResourceUtil.getId(context, "btn_neg"));
        btn_pos = view.findViewById(ResourceUtil.getId(context, "btn_pos"));
        img_line = view.findViewById(ResourceUtil.getId(context, "img_line"));
        // Hidden here so that a dialog with no buttons set shows none.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "AlertDialogStyle"));
        dialog.setContentView(view);
        ViewGroup.LayoutParams lp = lLayout_bg.getLayoutParams();
        // The box takes 85% of the screen width; e.g. a 1080-pixel-wide display gives 918 pixels,
        // truncated to an int.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        lLayout_bg.setLayoutParams(lp);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismissal and is called unconditionally, so it
                // must not be null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }
        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
        // The divider between the two buttons is needed only when both are shown.
        if (showPosBtn && showNegBtn) {
            img_line.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
