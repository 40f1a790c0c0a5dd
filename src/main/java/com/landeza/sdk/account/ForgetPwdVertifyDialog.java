/*
 * Dialog for the last step of password recovery: the user enters a verification code and a new
 * password. Both are checked locally, then sent to resetPwd together with the userId and key from
 * the fragment arguments. In onCreate the dialog registers itself as an SDKGamesManager listener.
 * onFinished and onFault turn results into Messages for a main-Looper Handler. On code 200 the
 * Handler shows a toast, reopens the login dialog and dismisses this one. Arguments must be set
 * before the fragment attaches, because onAttach copies them into mBundle.
 */
package com.landeza.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.sdk.callbacK.IDispatcherCallback;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.string.LogUtil;
import com.landeza.sdk.utils.string.ResourceUtil;
import com.landeza.sdk.utils.string.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码：输入验证码和新密码
 */
@SuppressLint("ValidFragment")
public class ForgetPwdVertifyDialog extends DialogFragment implements IDispatcherCallback {
    /**
     * Used both as the FragmentManager tag in show and as the log tag.
     */
    public static final String TAG = "ForgetPwdVertifyDialog";
    /**
     * Copied from getArguments in onAttach. The submit handler reads userId as an int and key as a
     * string from it.
     */
    private Bundle mBundle;
    private EditText codeEt, passwordEt;
    private Activity instance;

    /**
     * Casts to Activity, so a non-Activity Context throws ClassCastException. onAttach later
     * overwrites the field with the attached Activity anyway.
     */
    public ForgetPwdVertifyDialog(Context context) {
        this.instance = (Activity) context;
    }

    /**
     * 系统重建对话框（如配置变化）时使用
     */
    public ForgetPwdVertifyDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here because an instance recreated by the system comes through the no-argument
        // constructor and has no Activity until it attaches.
        this.instance = activity;
        this.mBundle = getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the window title; the theme is resolved by the resource name
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
        // onFault below does not check what, so any fault delivered to listeners while this dialog
        // is registered produces a toast here.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "zy_modify_vertify_activity"), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView title = view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        title.setText(instance.getString(ResourceUtil.getStringId(instance, "ui_modify_pwd_vertify")));

        // Shared by both back controls: it reopens the login dialog first, then dismisses this
        // one.
        View.OnClickListener backClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showLoginDialog(instance);
                dismiss();
            }
        };
        view.findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(backClick);
        view.findViewById(ResourceUtil.getId(instance, "back_login")).setOnClickListener(backClick);

        codeEt = view.findViewById(ResourceUtil.getId(instance, "bf_verfication_et"));
        passwordEt = view.findViewById(ResourceUtil.getId(instance, "bf_bind_pwd_et"));
        view.findViewById(ResourceUtil.getId(instance, "bf_next_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty code, empty password,
                // then a password under six characters after trimming. Example: code 1234 with
                // password abc12 stops at the length check.
                String code = codeEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                if (code.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_hint_input_ver"), Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_003_password_empty"), Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_005_password_length"), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the result of CryptogramUtil.encryptMD5 is passed to resetPwd, not the
                    // typed text. A Bundle without the keys yields 0 and null, and a null mBundle
                    // throws here.
                    SDKGamesManager.getInstance().getUserManager().resetPwd(mBundle.getInt("userId"), mBundle.getString("key"), code, CryptogramUtil.encryptMD5(password));
                }
            }
        });
    }

    @Override
    public void onFinished(int what, String jsonData) {
        try {
            // A body that is not JSON, or that lacks code, throws JSONException, which is only
            // printed; the user sees nothing.
            JSONObject jsonObj = new JSONObject(jsonData);
            LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
            // Only results tagged 45 are handled. Other results reaching this shared listener are
            // parsed and then ignored.
            if (what == 45) {
                // The result goes through the handler, so the UI work runs on the main thread
                // whatever thread delivered it.
                Message msg = new Message();
                msg.what = 45;
                msg.arg1 = jsonObj.getInt("code");
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int what, int error) {
        Message msg = new Message();
        msg.what = -1;
        msg.arg1 = error;
        handler.sendMessage(msg);
    }

    /**
     * Created with the main Looper when the fragment is constructed, so handleMessage always runs
     * on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 45:
                    // Only arg1 200 closes the dialog and returns to login. Any other code stays
                    // here and is shown through StringUtil.ToastHint so the user can retry.
                    if (msg.arg1 == 200) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "hint_reset_pwd_success"), Toast.LENGTH_SHORT).show();
                        DialogManager.getInstance().showLoginDialog(instance);
                        dismiss();
                    } else {
                        StringUtil.ToastHint(msg.arg1, instance);
                    }
                    break;
                case -1:
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Collects the arguments and shows the dialog in one call.
     */
    public static class Builder {
        private Bundle bundle;

        public ForgetPwdVertifyDialog show(Context context, FragmentManager fm) {
            // Logs and returns null instead of throwing, so callers must handle a null result.
            if (fm == null) {
                Log.e(ForgetPwdVertifyDialog.TAG, "show error : fragment manager is null.");
                return null;
            }
            ForgetPwdVertifyDialog fragment = create(context);
            fragment.show(fm, ForgetPwdVertifyDialog.TAG);
            return fragment;
        }

        private ForgetPwdVertifyDialog create(Context context) {
            ForgetPwdVertifyDialog dialog = new ForgetPwdVertifyDialog(context);
            // Arguments are attached before show, because setArguments cannot be called once the
            // fragment is added, and onAttach reads them.
            dialog.setmBundle(bundle);
            return dialog;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }
    }

    /**
     * Despite its name, this stores the Bundle as fragment arguments so that it survives
     * recreation; mBundle itself is filled in onAttach.
     */
    public void setmBundle(Bundle mBundle) {
        setArguments(mBundle);
    }
}
