/*
 * Logs in automatically with the user name and password from the fragment arguments, sending the
 * password as an MD5 hash. The result is held back until the dialog has been shown for at least
 * two seconds. Server replies reach onFinished or onFault, which post messages to the handler. The
 * handler's -1 step acts only when the timer message -2 has fired and a success or failure flag is
 * set, and only if the user has not pressed switch account. On success it reports the token to the
 * game's login callback and shows the float; on failure it reopens the normal login dialog.
 */
package com.landeza.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.callbacK.IDispatcherCallback;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.encrypt.RSAUtils;
import com.landeza.sdk.utils.sharedprefer.SharedPreferUtil;
import com.landeza.sdk.utils.string.LogUtil;
import com.landeza.sdk.utils.string.ResourceUtil;
import com.landeza.sdk.utils.userinfo.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra constructor that takes a context trips the fragment lint rule; the no-argument
 * constructor is the one the system uses to rebuild, and onAttach then refills instance and
 * mBundle.
 */
@SuppressLint("ValidFragment")
public class AutoLoginDialog extends DialogFragment implements IDispatcherCallback {
    public static final String TAG = "AutoLoginDialog";
    private Bundle mBundle;
    private String userName, mPassword;
    private Button switchAcc;
    /**
     * Set when message -2 fires after the two-second minimum display; until it is true, step -1
     * does nothing.
     */
    private boolean isShowFinish = false;
    /**
     * Messages 0, 1 and 2 always set isSuccess and isFail as opposites, so both being false means
     * no result has arrived yet.
     */
    private boolean isSuccess = false;
    private boolean isFail = false;
    /**
     * Set by the switch-account button so that a login result arriving afterwards no longer
     * triggers the success or failure path.
     */
    private boolean switchUser = false;
    private Activity instance;

    /**
     * Used by Builder; the cast means the context must be an Activity.
     */
    public AutoLoginDialog(Context context) {
        this.instance = (Activity) context;
    }

    /**
     * 系统重建对话框（如配置变化）时使用
     */
    public AutoLoginDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so instance and mBundle are ready for setStyle and
        // initView even after the system rebuilds the fragment.
        this.instance = activity;
        this.mBundle = getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
        // Registers this dialog as an IDispatcherCallback with SDKGamesManager, so it can receive
        // onFinished and onFault for the login request sent in initView.
        SDKGamesManager.addSDKListener(this);
        // Starts the minimum display time; when message -2 arrives it sets isShowFinish and
        // triggers the -1 check.
        handler.sendEmptyMessageDelayed(-2, 2000);
        SDKGamesManager.getInstance().dismissFloat();
        SDKGamesManager.getInstance().getDataAnalysis().onOpenLogin(instance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "zy_account_login_auto"), container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        switchAcc = view.findViewById(ResourceUtil.getId(instance, "btn_switch_account"));
        switchAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchUser = true;
                // Message -3 calls the init callback's switchAccount one second later, after the
                // dismiss below has already run.
                handler.sendEmptyMessageDelayed(-3, 1000);
                SDKGamesManager.getInstance().getGameBarManager().setLogin(false);
                dismiss();
            }
        });
        // Reads the keys that DialogManager.autoLoginDialog puts in the bundle passed through
        // Builder.setBundle.
        userName = mBundle.getString("userName");
        mPassword = mBundle.getString("password");
        final int accountType = mBundle.getInt("accountType");
        int userType = mBundle.getInt("userType");
        // A null or empty password cannot log in automatically, so the regular login dialog
        // replaces this one and no request is sent.
        if (null == mPassword || mPassword.equals("")) {
            DialogManager.getInstance().showLoginDialog(instance);
            dismiss();
        } else {
            // 自动登录
            SDKGamesManager.getInstance().getUserManager().login(userName, CryptogramUtil.encryptMD5(mPassword), accountType);
        }
        TextView accountId = view.findViewById(ResourceUtil.getId(instance, "txt_account"));
        TextView passWord = view.findViewById(ResourceUtil.getId(instance, "txt_pwd_value"));
        LinearLayout password = view.findViewById(ResourceUtil.getId(instance, "lin_password"));
        // For userType 0 both name and password are shown; for any other value the password row is
        // hidden.
        if (userType == 0) {
            passWord.setText(mPassword);
            accountId.setText(userName);
        } else {
            accountId.setText(userName);
            password.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 配置变化时由重建的对话框重新登录，旧对话框的计时和登录结果不再处理
        if (instance.isChangingConfigurations()) {
            // Only the timer and the delayed success message are dropped here, because the rebuilt
            // dialog starts its own login.
            handler.removeMessages(-2);
            handler.removeMessages(0);
        }
    }

    /**
     * Created on the main thread with the fragment, so every UI step runs there: -2 timer done, -1
     * decide, 0 success, 1 server error, 2 network fault, -3 switch account.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    isShowFinish = true;
                    // Checks right away in case a result arrived before the timer finished.
                    handler.sendEmptyMessage(-1);
                    break;
                case -1:
                    // Both the timer and a result are needed. For example, if the reply comes at
                    // 0.5 s, onFinished posts 0 at 2.5 s, and the -1 posted by -2 at 2 s does
                    // nothing.
                    if (isShowFinish && !switchUser) {
                        if (isSuccess) {
                            SDKGamesManager.getInstance().getLoginSuccessView().show();
                            SDKGamesManager.getInstance().showFloat();
                            dismiss();
                            UserInfoBean userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
                            String accessToken = userBean.getToken();
                            SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(accessToken);
                            if (userBean.getUserType() == 1) {
                                Toast.makeText(instance, instance.getString(ResourceUtil.getStringId(instance, "hint_login_normal")), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(instance, instance.getString(ResourceUtil.getStringId(instance, "hint_guest_login")), Toast.LENGTH_SHORT).show();
                            }
                            // Message 3 is posted 1.5 s later only when isAbroad is null, empty or
                            // "false".
                            String isAbroad = SDKGamesManager.getInstance().getIsAbroad();
                            if (isAbroad == null || isAbroad.equals("") || isAbroad.equals("false")) {
                                Message delayedMsg = new Message();
                                delayedMsg.what = 3;
                                handler.sendMessageDelayed(delayedMsg, 1500);
                            }
                        }
                        // On failure the game's login callback is passed back to showLogin,
                        // loginFail is reported, and this dialog closes.
                        if (isFail) {
                            SDKGamesManager.getInstance().showLogin(SDKGamesManager.getInstance().getSdkManager().getLoginCallBack());
                            SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
                            dismiss();
                        }
                    }
                    break;
                case 2:
                    // arg1 holds the fault code from onFault and is passed to Toast as a string
                    // resource id.
                    isSuccess = false;
                    isFail = true;
                    handler.sendEmptyMessage(-1);
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    isSuccess = true;
                    isFail = false;
                    handler.sendEmptyMessage(-1);
                    break;
                case 1:
                    isSuccess = false;
                    isFail = true;
                    handler.sendEmptyMessage(-1);
                    int error_000_unknown_error = ResourceUtil.getStringId(instance, "error_000_unknown_error");
                    int error_102_account_password_error = ResourceUtil.getStringId(instance, "error_102_account_password_error");
                    // Server code 102 selects the error_102 string. Every other code, including 0
                    // from a JSON parse failure, selects the unknown-error string.
                    int error = msg.arg1;
                    if (error == 102) {
                        error = error_102_account_password_error;
                    } else {
                        error = error_000_unknown_error;
                    }
                    Toast.makeText(instance, error, Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    SDKGamesManager.getInstance().getSdkManager().getInitCallBack().switchAccount();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only replies with what == 1 are acted on; other ids are parsed, logged and ignored.
     */
    @Override
    public void onFinished(int what, String jsonData) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonData);
            LogUtil.d(TAG, jsonObj.toString());
            int error = jsonObj.getInt("code");
            Message msg = new Message();
            if (what == 1) {
                if (error == 200) {
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginSuccess(instance);
                    // The bean is built from the reply with the RSA-encoded password, then given
                    // the user name typed here.
                    UserInfoBean bean = UserUtil.setUserInfo(instance, jsonObj, RSAUtils.rsaEncode(mPassword));
                    bean.setUserName(userName);
                    SDKGamesManager.getInstance().getUserManager().setUserBean(bean);
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    // userType 0 marks the game bar as visitor; any other value clears that flag.
                    if (bean.getUserType() == 0) {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(false);
                    }

                    // Null email or phone becomes an empty string, both in the stored bean and for
                    // the check below.
                    String email = bean.getEmail() == null ? "" : bean.getEmail();
                    String phoneNumbers = bean.getPhoneNumber() == null ? "" : bean.getPhoneNumber();
                    bean.setEmail(email);
                    bean.setPhoneNumber(phoneNumbers);
                    // setUpdate(true) is used only when neither email nor phone is present.
                    if (email.equals("") && phoneNumbers.equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    // The bean is saved to shared preferences before success is signalled.
                    SharedPreferUtil.setSharedPrefer(instance, bean);
                    // Success is posted two seconds after the reply, so the success UI appears no
                    // sooner than that.
                    handler.sendEmptyMessageDelayed(0, 2000);
                } else {
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginFail(instance);
                    msg.what = 1;
                    msg.arg1 = error;
                    handler.sendMessage(msg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is treated as a server error with arg1 0, which case 1 maps to the
            // unknown-error text.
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

    public static class Builder {
        private Bundle bundle;

        /**
         * Returns null and shows nothing when there is no fragment manager.
         */
        public AutoLoginDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                Log.e(AutoLoginDialog.TAG, "show error : fragment manager is null.");
                return null;
            }
            AutoLoginDialog fragment = create(context);
            fragment.show(fm, AutoLoginDialog.TAG);
            return fragment;
        }

        private AutoLoginDialog create(Context context) {
            AutoLoginDialog dialog = new AutoLoginDialog(context);
            // The bundle becomes the fragment arguments, which survive a rebuild and are read back
            // in onAttach.
            dialog.setmBundle(bundle);
            return dialog;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }
    }

    public void setmBundle(Bundle mBundle) {
        setArguments(mBundle);
    }
}
