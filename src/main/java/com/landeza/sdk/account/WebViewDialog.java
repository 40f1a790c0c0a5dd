/*
 * Dialog that shows a title and loads a URL in a WebView, both read from the fragment's arguments.
 * The Builder's bundle is stored with setArguments through setmBundle, and onAttach copies the
 * arguments into mBundle. onCreateView then reads the "title" and "url" keys, so a bundle holding
 * both must be set on the Builder before show.
 */
package com.landeza.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.landeza.sdk.utils.string.ResourceUtil;

/**
 * 网页弹窗（用户协议）
 */
@SuppressLint("ValidFragment")
public class WebViewDialog extends DialogFragment {
    public static final String TAG = "WebViewDialog";
    private Bundle mBundle;
    private Activity instance;

    public WebViewDialog(Context context) {
        this.instance = (Activity) context;
    }

    /**
     * 系统重建对话框（如配置变化）时使用
     */
    public WebViewDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.instance = activity;
        // Reading the arguments here rather than in the constructor lets a recreated dialog see
        // the same title and URL, since the framework restores fragment arguments.
        this.mBundle = getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "zy_webview_commen"), container, false);
        TextView title = view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        title.setText(mBundle.getString("title"));
        // The back control only dismisses; unlike the registration dialog, it opens nothing else.
        view.findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = view.findViewById(ResourceUtil.getId(instance, "webview"));
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mBundle.getString("url"));
        return view;
    }

    public static class Builder {
        private Bundle bundle;

        public WebViewDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                Log.e(WebViewDialog.TAG, "show error : fragment manager is null.");
                return null;
            }
            WebViewDialog fragment = create(context);
            fragment.show(fm, WebViewDialog.TAG);
            return fragment;
        }

        private WebViewDialog create(Context context) {
            WebViewDialog dialog = new WebViewDialog(context);
            dialog.setmBundle(bundle);
            return dialog;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }
    }

    /**
     * Goes through setArguments, so it must be called before the fragment is attached.
     */
    public void setmBundle(Bundle mBundle) {
        setArguments(mBundle);
    }
}
