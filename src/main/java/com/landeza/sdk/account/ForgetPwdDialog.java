/*
 * Takes an account name and sends a forgot-password request. On success it says where the code
 * went, then opens the verification dialog with the userId and key from the reply. Replies arrive
 * in onFinished (request id 44) or onFault, which post messages to the main-thread handler. The
 * handler first dismisses the progress dialog, then shows the success alert, a failure alert or a
 * network toast. Both back controls return to the login dialog.
 */
package com.landeza.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.sdk.callbacK.IDispatcherCallback;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.string.LogUtil;
import com.landeza.sdk.utils.string.ResourceUtil;
import com.landeza.sdk.utils.string.StringUtil;
import com.landeza.sdk.widget.AlertDialog;
import com.landeza.sdk.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ForgetPwdDialog extends DialogFragment implements IDispatcherCallback {
    public static final String TAG = "ForgetPwdDialog";
    /**
     * Masked contact strings from the reply; an empty bindPhoneNumber means the success text names
     * the email instead.
     */
    private String bindPhoneNumber, forgetBindEmail;
    private String userName;
    /**
     * userId and key are only filled by a successful reply and are passed on to
     * ForgetPwdVertifyDialog when the alert is confirmed.
     */
    private int userId;
    private String key;
    private CustomProgressDialog vPdDialog;
    private View.OnClickListener mShowLoginClick;
    private EditText accountEt;
    private Activity instance;

    public ForgetPwdDialog(Context context) {
        this.instance = (Activity) context;
    }

    /**
     * 系统重建对话框（如配置变化）时使用
     */
    public ForgetPwdDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Refills the activity after the system rebuilds the fragment with the no-argument
        // constructor.
        this.instance = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
        // Registers for onFinished and onFault so the reply to forgetPwd reaches this dialog.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "zy_forget_pwd_activity"), container, false);
        initView(view);
        return view;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        TextView title = view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        title.setText(getResources().getString(ResourceUtil.getStringId(instance, "ui_login_button_forget_password_account")));

        view.findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showLoginDialog(instance);
                dismiss();
            }
        });

        view.findViewById(ResourceUtil.getId(instance, "back_login")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showLoginDialog(instance);
                dismiss();
            }
        });

        accountEt = view.findViewById(ResourceUtil.getId(instance, "bf_username_et"));
        Button btn = view.findViewById(ResourceUtil.getId(instance, "bf_next_btn"));
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userName = accountEt.getText().toString().trim();
                // An empty or all-space entry only shows a hint; otherwise the progress dialog
                // opens before the request is sent.
                if (userName.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_bind_account_input_account"), Toast.LENGTH_SHORT).show();
                } else {
                    showMPdDialog();
                    SDKGamesManager.getInstance().getUserManager().forgetPwd(accountEt.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onFinished(int what, String jsonData) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonData);
            int error = jsonObj.getInt("code");
            LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
            // Only request id 44 is handled; replies with other ids are parsed and then dropped.
            switch (what) {
                case 44:
                    if (error == 200) {
                        // If data or any of these fields is missing, getString or getInt throws
                        // JSONException, and the catch posts message 1 with arg1 0.
                        String email = jsonObj.getJSONObject("data").getString("email");
                        String phoneNumber = jsonObj.getJSONObject("data").getString("phoneNumber");
                        userId = jsonObj.getJSONObject("data").getInt("userId");
                        key = jsonObj.getJSONObject("data").getString("key");

                        // The email is always formatted, but the phone only when it is non-empty,
                        // so an empty phone stays empty and selects the email text in the handler.
                        forgetBindEmail = StringUtil.formatEmail(email);
                        bindPhoneNumber = phoneNumber;
                        if (!bindPhoneNumber.equals("")) {
                            bindPhoneNumber = StringUtil.formatPhone(phoneNumber);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        // The server's non-200 code is passed in arg1 to pick the failure message.
                        msg.arg1 = error;
                        handler.sendMessage(msg);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFault(int what, int error) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = error;
        handler.sendMessage(msg);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the progress dialog closes for every outcome, including
            // faults.
            dismissMPdDialog();
            switch (msg.what) {
                case 0:
                    // 跳转下一步
                    if (!instance.isFinishing()) {
                        // With no phone number the text names the masked email; otherwise it names
                        // the masked phone.
                        if (bindPhoneNumber.equals("")) {

                            initBackDialog(instance.getString(ResourceUtil.getStringId(instance, "hint_send_to_email_success")), instance.getString(ResourceUtil.getStringId(instance, "details_already_send_email_1")) + "【" + forgetBindEmail + "】" + instance.getString(ResourceUtil.getStringId(instance, "details_already_send_email_2")), instance.getString(ResourceUtil.getStringId(instance, "alert_button_confirm")), 1);
                        } else {
                            initBackDialog(instance.getString(ResourceUtil.getStringId(instance, "hint_send_to_email_success")), instance.getString(ResourceUtil.getStringId(instance, "details_already_send_phone_1")) + "【" + bindPhoneNumber + "】" + instance.getString(ResourceUtil.getStringId(instance, "details_already_send_phone_2")), instance.getString(ResourceUtil.getStringId(instance, "alert_button_confirm")), 0);
                        }
                    }
                    break;
                case 1:
                    // 验证失败
                    String msg1 = "";
                    // Codes 105 and 106 map to their strings. Any other code, including 0 from a
                    // parse error, leaves the message empty while the title still shows.
                    if (msg.arg1 == 105) {
                        msg1 = instance.getString(ResourceUtil.getStringId(instance, "error_105_account_inexistence"));
                    } else if (msg.arg1 == 106) {
                        msg1 = instance.getString(ResourceUtil.getStringId(instance, "error_106"));
                    }
                    if (!instance.isFinishing())
                        new AlertDialog(instance).builder().setTitle(instance.getString(ResourceUtil.getStringId(instance, "hint_send_to_email_fail"))).setMsg(msg1).setNegativeButton(instance.getString(ResourceUtil.getStringId(instance, "alert_button_confirm")), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    break;
                default:
                    // 网络异常
                    Toast.makeText(instance, instance.getString(ResourceUtil.getStringId(instance, "error_net_not_connected")), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Confirming the alert puts userId and key into a bundle, opens the verification dialog and
     * dismisses this one.
     */
    private void initBackDialog(String title, String msg, String button, final int type) {
        AlertDialog ad = new AlertDialog(instance).builder();
        ad.setTitle(title);
        ad.setMsg(msg);
        ad.setPositiveButton(button, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                bundle.putString("key", key);
                DialogManager.getInstance().forgetPwdVertifyDialog(instance,bundle);
                dismiss();
            }
        });
        ad.show();
    }


    public void showMPdDialog() {
        // Created once and reused on later clicks.
        if (vPdDialog == null) {
            vPdDialog = CustomProgressDialog.createDialog(instance);
            vPdDialog.setCancelable(false);
        }
        // setCancelable(false) stops the default back handling, so this listener dismisses the
        // dialog on back itself. Nothing here cancels the request, and its reply is still handled.
        vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        // Guards against showing the same dialog twice when the button is pressed again.
        if (!vPdDialog.isShowing())
            vPdDialog.show();
    }

    public void dismissMPdDialog() {
        // Does nothing if the dialog was never created or is already hidden, so the handler can
        // call it for every message.
        if ((vPdDialog != null) && vPdDialog.isShowing())
            vPdDialog.dismiss();
    }

    public static class Builder {

        /**
         * Returns null and shows nothing when there is no fragment manager.
         */
        public ForgetPwdDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                Log.e(ForgetPwdDialog.TAG, "show error : fragment manager is null.");
                return null;
            }
            ForgetPwdDialog fragment = create(context);
            fragment.show(fm, ForgetPwdDialog.TAG);
            return fragment;
        }

        private ForgetPwdDialog create(Context context) {
            return new ForgetPwdDialog(context);
        }
    }
}
