/*
 * Account registration dialog. It validates the name, the password and its repeat, and the
 * agreement checkbox, then calls register with the password passed through
 * CryptogramUtil.encryptMD5. In onCreate it registers itself as an SDKGamesManager listener.
 * onFinished and onFault turn results into Messages for a main-Looper Handler. For request 2 with
 * code 200, the Handler opens the auto-login dialog with the server-returned userName and userType
 * plus the password the user typed, then dismisses itself. Other codes show a hint toast. The back
 * controls and the agreement link open other dialogs through DialogManager.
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
import android.widget.CheckBox;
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
 * 海外账号注册
 */
@SuppressLint("ValidFragment")
public class RegisterDialog extends DialogFragment implements IDispatcherCallback {
    public static final String TAG = "RegisterDialog";
    private EditText nameEt, passwordEt, passwordAgainEt;
    private CheckBox checkBox;
    /**
     * Typed text kept from the last submit, so the success handler can pass it to autoLoginDialog.
     */
    private String mPassword;
    /**
     * Taken from the response's data object on code 200 rather than from the name field, so it is
     * the name the server returned.
     */
    private String userName;
    private int userType;
    private Activity instance;

    /**
     * Casts to Activity, so a non-Activity Context throws ClassCastException. onAttach replaces
     * the field with the attached Activity.
     */
    public RegisterDialog(Context context) {
        this.instance = (Activity) context;
    }

    /**
     * 系统重建对话框（如配置变化）时使用
     */
    public RegisterDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Instances recreated through the no-argument constructor get their Activity only here.
        this.instance = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
        // onFault below does not check what, so any fault delivered to listeners while this dialog
        // is registered ends in a toast here.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "zy_register_activity"), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView title = view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        title.setText(instance.getString(ResourceUtil.getStringId(instance, "ui_register_title")));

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

        nameEt = view.findViewById(ResourceUtil.getId(instance, "bf_register_username_et"));
        passwordEt = view.findViewById(ResourceUtil.getId(instance, "bf_register_password_et"));
        passwordAgainEt = view.findViewById(ResourceUtil.getId(instance, "bf_register_password_et_again"));
        checkBox = view.findViewById(ResourceUtil.getId(instance, "checkbox"));

        // Opens the agreement dialog without dismissing this one, so the entered values stay in
        // place.
        view.findViewById(ResourceUtil.getId(instance, "tv_regist_agreement")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().agreementDialog(instance);
            }
        });

        view.findViewById(ResourceUtil.getId(instance, "bf_register_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order, where the first failure wins: empty name, name length outside
                // 4 to 50, empty password, password under 6, mismatch with the repeat, unchecked
                // box. Example: name abc fails the length check before the passwords are looked
                // at. Name abcd with 123456 and 12345 fails on the mismatch.
                String name = nameEt.getText().toString().trim();
                // Assigned before validation, so the field holds the latest attempt even when that
                // attempt is rejected.
                mPassword = passwordEt.getText().toString().trim();
                String again = passwordAgainEt.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_002_account_empty"), Toast.LENGTH_SHORT).show();
                } else if (name.length() < 4 || name.length() > 50) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_004_account_length"), Toast.LENGTH_SHORT).show();
                } else if (mPassword.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_003_password_empty"), Toast.LENGTH_SHORT).show();
                } else if (mPassword.length() < 6) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_005_password_length"), Toast.LENGTH_SHORT).show();
                } else if (!mPassword.equals(again)) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_006_two_password_unlike"), Toast.LENGTH_SHORT).show();
                } else if (!checkBox.isChecked()) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "please_agree_agreement"), Toast.LENGTH_SHORT).show();
                } else {
                    // The fixed arguments 1, 0 and the empty strings are sent unchanged with the
                    // name and the encryptMD5 result.
                    SDKGamesManager.getInstance().getUserManager().register(1, name, CryptogramUtil.encryptMD5(mPassword), 0, "", "", "");
                }
            }
        });
    }

    @Override
    public void onFinished(int what, String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
            // code is read before the what check. A body without code therefore throws
            // JSONException even for requests this dialog ignores, and the exception is only
            // printed.
            int error = jsonObj.getInt("code");
            if (what == 2) {
                // userName and userType are written before the message is sent, so the handler
                // reads them after they are set. On failure they keep any earlier values.
                if (error == 200) {
                    userName = jsonObj.getJSONObject("data").getString("userName");
                    userType = jsonObj.getJSONObject("data").getInt("userType");
                }
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = error;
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
     * Created with the main Looper, so the dialog switch and the toasts run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (msg.arg1 == 200) {
                        // The typed password and the fixed 0 go to the auto-login dialog; dismiss
                        // follows so only that dialog remains.
                        DialogManager.getInstance().autoLoginDialog(instance, userName, mPassword, 0, userType);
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
     * Unlike the password-reset builder, this one carries no arguments, so a recreated fragment
     * needs nothing but an Activity.
     */
    public static class Builder {

        public RegisterDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                Log.e(RegisterDialog.TAG, "show error : fragment manager is null.");
                return null;
            }
            RegisterDialog fragment = create(context);
            fragment.show(fm, RegisterDialog.TAG);
            return fragment;
        }

        private RegisterDialog create(Context context) {
            return new RegisterDialog(context);
        }
    }
}
