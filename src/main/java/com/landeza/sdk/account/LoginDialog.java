/*
 * Shows the account login dialog and turns its result into a logged-in SDK session. The view is
 * built from resources looked up by name, and fields are pre-filled from the account list saved in
 * the "z_account" preferences. Login, guest quick-login, Facebook and Google buttons each start a
 * request through SDKGamesManager. The dialog registers itself as an IDispatcherCallback, so
 * results come back through onFinished and onFault. These callbacks only build Message objects;
 * the main-looper handler then closes the loading dialog, dismisses this dialog and reports
 * success or failure to the game's login callback.
 */
package com.landeza.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.landeza.sdk.adapter.LoginPopAdpter;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.bean.UserInfoModel;
import com.landeza.sdk.callbacK.IDispatcherCallback;
import com.landeza.sdk.manager.FacebookManager;
import com.landeza.sdk.manager.GoogleManager;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.RandomUtil;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.encrypt.RSAUtils;
import com.landeza.sdk.utils.http.NetWorkUtils;
import com.landeza.sdk.utils.sharedprefer.SharedPreferUtil;
import com.landeza.sdk.utils.string.ResourceUtil;
import com.landeza.sdk.utils.string.StringUtil;
import com.landeza.sdk.utils.userinfo.UserUtil;
import com.landeza.sdk.widget.AlertDialog;
import com.landeza.sdk.widget.FlippingLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
@SuppressLint("ValidFragment")
public class LoginDialog extends DialogFragment implements LoginPopAdpter.PopWindowCallback, IDispatcherCallback {
    /**
     * Used both as the fragment tag in Builder.show and as the log tag.
     */
    public static final String TAG= LoginDialog.class.getSimpleName();
    private EditText vLoginUserNameEt;
    private EditText vLoginPasswordEt;
    private RelativeLayout vPopAcountIb;
    private PopupWindow vPopView;
    private ImageButton btn_pop_Rl;
    /**
     * In-memory copy of the saved account list. Index 0 is what gets pre-filled. Its positions
     * must stay aligned with the saved list, because deletion removes the same index from both.
     */
    private List<UserInfoBean> mUserHistorys = new ArrayList<UserInfoBean>();//用户登录历史
    private LoginPopAdpter mDropDownAdapter;
    private CallbackManager mCallbackManager;
    private Button fbBtn;
    private Button googleBtn;
    /**
     * Request code handed to GoogleManager when starting Google sign-in.
     */
    private static final int RC_SIGN_IN = 9003;
    private FlippingLoadingDialog mLoadingDialog;
    private String isAbroad;
    /**
     * Host activity used for every resource lookup, preference read and toast. It is set by the
     * constructor and set again in onAttach, so a dialog recreated through the no-arg constructor
     * still has it before onCreate runs.
     */
    private Activity instance;
    /**
     * Plain password of the login in flight. The login button and the guest flow write it, and the
     * generic success branch of onFinished reads it to save an RSA-encoded copy. A second request
     * started before the first returns overwrites it.
     */
    private String mPassword;

    public LoginDialog(Activity activity) {
        this.instance =activity;
    }

    /**
     * 系统重建对话框（如配置变化）时使用
     */
    public LoginDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.instance = activity;
    }

    @Override
    public void onDestroy() {
        // On a configuration change, pending success messages (what 0) are dropped so this old
        // instance never dismisses itself or reports login success. Failure messages and the what
        // 3 message are not removed.
        super.onDestroy();
        // 配置变化时由重建的登录界面重新登录，旧界面的登录结果不再处理
        if (instance.isChangingConfigurations()) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering as an SDK listener is what routes login and register results into onFinished
        // and onFault. The CallbackManager must exist before the Facebook button is used and
        // before onActivityResult forwards to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance,"dialog"));
        SDKGamesManager.addSDKListener(this);
        mCallbackManager = CallbackManager.Factory.create();
        SDKGamesManager.getInstance().dismissFloat();
        SDKGamesManager.getInstance().getDataAnalysis().onOpenLogin(instance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        View mView = inflater.inflate(ResourceUtil.getLayoutId(instance,"zy_login_activity"), container, false);
        initView(mView);
        initData();
        return mView;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        TextView mTextView = view.findViewById(ResourceUtil.getId(instance,"bf_tv_title"));
        String text = instance.getString(ResourceUtil.getStringId(instance,"bf_iostorm_logo"));
        mTextView.setText(text);
        vLoginUserNameEt = view.findViewById(ResourceUtil.getId(instance,"bf_login_username_et"));
        vLoginPasswordEt =  view.findViewById(ResourceUtil.getId(instance,"bf_login_password_et"));
        Button cg_register_user_btn = view.findViewById(ResourceUtil.getId(instance,"cg_register_user_btn"));
        // Fires on every change to the username text, including programmatic setText calls. Any
        // code that fills both fields must set the username first and the password second, or the
        // password is wiped.
        vLoginUserNameEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,      int before, int count) {
                //如果账号被修改 清空密码框
                vLoginPasswordEt.setText("");
            }
            public void beforeTextChanged(CharSequence s, int start,      int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        cg_register_user_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is closed before the next dialog opens. The string "true" picks the
                // overseas register dialog; any other value, including null, picks phone
                // registration.
                dismissAllowingStateLoss();
                if("true".equals(SDKGamesManager.getInstance().getIsAbroad())){//海外包
                    DialogManager.getInstance().registerDialog(instance);
                }else{//国内包
                    DialogManager.getInstance().showRegisterPhoneDialog(instance);
                }
            }
        });
        TextView iv_wake_forgetpassword =  view.findViewById(ResourceUtil.getId(instance,"bf_btn_forgot_pwd"));
        iv_wake_forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // Closes this dialog and opens the forgot-password dialog in its place.
                DialogManager.getInstance().forgetPwdDialog(instance);
            }
        });
        View login_back = view.findViewById(ResourceUtil.getId(instance,"bf_login_back"));
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        View back_login = view.findViewById(ResourceUtil.getId(instance,"back_login"));
        back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // This is the account drop-down trigger. initData hides it when no saved accounts exist.
        vPopAcountIb = view.findViewById(ResourceUtil.getId(instance,"bf_pop_Rl"));
        vPopAcountIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                initPopView();
            }
        });
        Button vLoginBtn = view.findViewById(ResourceUtil.getId(instance,"bf_login_btn"));
        vLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                SDKGamesManager.getInstance().getDataAnalysis().onClickLogin(instance);
                //点击事件：
                String loginname = vLoginUserNameEt.getText().toString().trim();
                mPassword = vLoginPasswordEt.getText().toString().trim();
                // Checks run in a fixed order: empty name, then name length outside 4 to 50, then
                // empty password, then password shorter than 6, then no network. Only the first
                // failing check shows a toast. For example, "abc" with any password stops at the
                // length toast.
                if (loginname.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance,"ui_bind_account_input_account"), Toast.LENGTH_SHORT).show();
                } else if (loginname.length() > 50 || loginname.length() < 4) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance,"error_004_account_length"), Toast.LENGTH_SHORT).show();
                } else {
                    if (mPassword.equals("") ) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance,"error_003_password_empty"), Toast.LENGTH_SHORT).show();
                    }else if( mPassword.length()<6){
                        Toast.makeText(instance, ResourceUtil.getStringId(instance,"error_005_password_length"), Toast.LENGTH_SHORT).show();
                    }else {//登陆，调用登录接口：
                        if(!NetWorkUtils.isNetworkConnect(instance)){
                            Toast.makeText(instance, ResourceUtil.getStringId(instance,"error_net_not_connected"), Toast.LENGTH_SHORT).show();
                        }else{
                            showLoadingDialog(getResources().getString(ResourceUtil.getStringId(instance, "bf_account_autologin_now_logining")));
                            // Only the MD5 of the password is sent. mPassword keeps the plain
                            // value so onFinished can store it after success.
                            SDKGamesManager.getInstance().getUserManager().login(loginname, CryptogramUtil.encryptMD5(mPassword),0);
                        }
                    }
                }
            }
        });
        Button vQuiklyLoginBtn = view.findViewById(ResourceUtil.getId(instance,"bf_quikly_login_btn"));
        vQuiklyLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetWorkUtils.isNetworkConnect(instance)){
                    Toast.makeText(instance, ResourceUtil.getStringId(instance,"error_net_not_connected"), Toast.LENGTH_SHORT).show();
                }else{
                    //有保存的游客账号就直接登录，没有才注册游客：
                    showLoadingDialog(getResources().getString(ResourceUtil.getStringId(instance, "bf_account_autologin_now_logining")));
                    // Reads the same saved account list as initData, then either reuses a saved
                    // guest account or registers a new one.
                    SharedPreferences zy_account_info = instance.getSharedPreferences("z_account", Context.MODE_PRIVATE);
                    String  info = zy_account_info.getString("userInfo", "");
                    Gson gson = new Gson();
                    // Gson returns null for the empty default string, so userinfomode is null when
                    // nothing has been saved yet.
                    UserInfoModel userinfomode = gson.fromJson(info, UserInfoModel.class);
                    List<UserInfoBean> userInfoBeans = new ArrayList<UserInfoBean>();

                    if(userinfomode!=null){
                         userInfoBeans =   userinfomode.getUserInfoBeans();
                    }
                    if (userInfoBeans == null||userInfoBeans.size() == 0) {
                        //没有保存的账号
                          mPassword= RandomUtil.genRandomNum(8);
                        // A fresh random password of length 8 is stored in mPassword before
                        // registering, so a successful result saves the password that was actually
                        // used.
                        SDKGamesManager.getInstance().getUserManager().register(2,"", CryptogramUtil.encryptMD5(mPassword),0,"","",null);
                        SDKGamesManager.getInstance().getDataAnalysis().onFastRegister(instance);
                    } else {
                        //有保存的账号，查找其中的游客账号
                        boolean isExist = false;
                        // The first saved entry with user type 0 is treated as the guest account.
                        // Its stored password is RSA-decoded, kept in mPassword, and sent as MD5.
                        // Later guest entries are ignored.
                        for (int i = 0; i < userInfoBeans.size(); i++) {
                            int user_type = userInfoBeans.get(i).getUserType();
                            if (user_type == 0) {
                                mPassword= RSAUtils.rsaDecode(userInfoBeans.get(i).getUserPassword());
                                SDKGamesManager.getInstance().getUserManager().login(userInfoBeans.get(i).getUserName(), CryptogramUtil.encryptMD5(mPassword), 0);
                                SDKGamesManager.getInstance().getDataAnalysis().onClickLogin(instance);
                                isExist = true;
                                break;
                            }
                        }
                        // The list had accounts but none of type 0, so a new guest is registered
                        // exactly as in the empty-list case.
                        if( isExist==false){
                             mPassword= RandomUtil.genRandomNum(8);
                            SDKGamesManager.getInstance().getUserManager().register(2,"", CryptogramUtil.encryptMD5(mPassword),0,"","",null);
                            SDKGamesManager.getInstance().getDataAnalysis().onFastRegister(instance);
                        }
                    }

                }

            }
        });
        // The back key closes the dialog and is consumed. All other keys return false so default
        // handling still applies.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;

                } else {

                    return false;
                }
            }

        });
        fbBtn =view.findViewById(ResourceUtil.getId(instance,"fb_login_btn"));
        fbBtn.setOnClickListener(fbLogin);
        googleBtn = view.findViewById(ResourceUtil.getId(instance,"google_login_btn"));
        googleBtn.setOnClickListener(googleLogin);
        // When the flag is null, the method returns early and both third-party buttons keep their
        // layout visibility.
        isAbroad = SDKGamesManager.getInstance().getIsAbroad();
        if(isAbroad == null){
            return;
        }else{
            //海外包按配置显示Fb和google，国内包隐藏第三方登录
            if(isAbroad.equals("true")){
                // Both buttons are hidden first, then each configured code shows one button again:
                // "3003" shows Google and "3004" shows Facebook. Unknown codes are ignored. For
                // example, ["3004"] leaves only Facebook visible, and a null array leaves both
                // hidden.
                fbBtn.setVisibility(View.GONE);
                googleBtn.setVisibility(View.GONE);
                String[] thirdArr = SDKGamesManager.getInstance().getThirdArr();
                if(thirdArr==null){
                    return;
                }else{
                    for(int i=0;i<thirdArr.length;i++){
                        String thirdName = thirdArr[i];
                        switch (thirdName){
                            case "3003":
                                googleBtn.setVisibility(View.VISIBLE);
                                break;
                            case "3004":
                                fbBtn.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }else{
                // Any value other than "true" hides the whole third-party login container.
                LinearLayout third_login = view.findViewById(ResourceUtil.getId(instance,"ll_other_login"));
                third_login.setVisibility(View.GONE);
            }
        }


    }


    /**
     * 填充数据
     */
    private void initData() {
        // Parses the saved account list again on every view creation. mUserHistorys is cleared
        // first, so a rebuilt view never shows duplicated entries.
        SharedPreferences zy_account_info = instance.getSharedPreferences("z_account", Context.MODE_PRIVATE);//初始化数据
        String  info = zy_account_info.getString("userInfo", "");
        Gson gson = new Gson();
        UserInfoModel userinfomode = gson.fromJson(info, UserInfoModel.class);
        mUserHistorys.clear();

        if(userinfomode!=null&&userinfomode.getUserInfoBeans()!=null){
            mUserHistorys.addAll(userinfomode.getUserInfoBeans());
        }else{

            mUserHistorys.addAll(new ArrayList());
        }
        // The username is set before the password because the username watcher clears the password
        // field. The saved password is RSA-decoded before display.
        if(mUserHistorys!=null&&mUserHistorys.size()>0){
            //刚进来第一次显示最近登陆的用户数据
            vLoginUserNameEt.setText(mUserHistorys.get(0).getUserName());
            // Moves the cursor to the start of the pre-filled name.
            vLoginUserNameEt.setSelection(0);
            vLoginPasswordEt.setText(RSAUtils.rsaDecode(mUserHistorys.get(0).getUserPassword()));
            vPopAcountIb.setVisibility(View.VISIBLE);
        }else{
            vPopAcountIb.setVisibility(View.GONE);
        }

    }

    /**
     * 点击弹出下拉框选择用户
     */
    private void initPopView(){


        // A new adapter and popup are built on every tap, both over the shared mUserHistorys list.
        // mDropDownAdapter and vPopView therefore always refer to the most recently shown popup.
        mDropDownAdapter = new LoginPopAdpter(instance, mUserHistorys);
        mDropDownAdapter.setPopWindowCallback(this);
        ListView listview = new ListView(instance);
        listview.setCacheColorHint(0);
        listview.setDivider(instance.getResources().getDrawable(ResourceUtil.getDrawableId(instance,"zy_divide_line"))); //下划线
        listview.setBackgroundResource(ResourceUtil.getDrawableId(instance,"bottom_conner"));
        listview.setAdapter(mDropDownAdapter);
        // The popup width is the current width of the username field. Passing focusable true lets
        // an outside touch close it.
        vPopView = new PopupWindow(listview,vLoginUserNameEt.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);//           弹框宽度
        vPopView.setFocusable(true);
        vPopView.setOutsideTouchable(true);
        vPopView.setBackgroundDrawable(instance.getResources().getDrawable(ResourceUtil.getColorId(instance,"cg_gamesdk_white")));
        // Anchors the list under the username field, raised by 10 pixels.
        vPopView.showAsDropDown(vLoginUserNameEt, 0, -10);//左右偏移
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the Facebook CallbackManager so a Facebook login started from
        // this dialog can complete.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void selectItem(final int position, int type) {
        // The popup is closed before acting, for both a pick and a delete.
        vPopView.dismiss();
        if(type==0){//点击了item 填充数据
       

            // Fills the username first and then the decoded password, in the order the username
            // watcher requires.
            UserInfoBean userinfo = mUserHistorys.get(position);
            vLoginUserNameEt.setText(userinfo.getUserName());
            vLoginPasswordEt.setText(RSAUtils.rsaDecode(userinfo.getUserPassword()));
        }else{//点击了item删除按钮
            // Asks for confirmation before deleting. The message wraps the chosen username between
            // two localized text fragments.
            AlertDialog builder = new AlertDialog(instance).builder();
           String title = instance.getString(ResourceUtil.getStringId(instance,"hint_hint"));
            String msg = instance.getString(ResourceUtil.getStringId(instance,"details_delete_user_1"))+"【"+
                    mUserHistorys.get(position).getUserName()+"】"+instance.getString(ResourceUtil.getStringId(instance,"details_delete_user_2"));
            builder.setTitle(title).setMsg(msg).setPositiveButton(instance.getString(ResourceUtil.getStringId(instance,"alert_button_yes")), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the saved list and removes the same position from it. When the
                    // saved string is empty, nothing is removed and the fields are left unchanged.
                    SharedPreferences zy_account_info = instance.getSharedPreferences("z_account", Context.MODE_PRIVATE);
                    String  info = zy_account_info.getString("userInfo", "");
                    if (!info.equals("")) {
                        Gson gson = new Gson();
                        UserInfoModel userinfomode = gson.fromJson(info, UserInfoModel.class);
                        userinfomode.getUserInfoBeans().remove(position);
                        SharedPreferences.Editor editor = zy_account_info.edit();
                        String userInfo =  new Gson( ).toJson(userinfomode);
                        editor.putString("userInfo",userInfo );
                        editor.apply();
                        // The in-memory list is updated only after the saved list has been
                        // written. Both removals use the same index, so the two lists stay
                        // aligned.
                        mUserHistorys.remove(position);
                        mDropDownAdapter.notifyDataSetChanged();
                        //删除完成后显示第一个
                        if(mUserHistorys.size()==0){
                            //说明没账号了，清空账号密码,并把账户下拉隐藏
                            vLoginUserNameEt.setText("");
                            vLoginPasswordEt.setText("");
                            vPopAcountIb.setVisibility(View.GONE);
                        }else{
                            //还有账号，就填充第一个账号
                            vLoginUserNameEt.setText(mUserHistorys.get(0).getUserName());
                            vLoginPasswordEt.setText(RSAUtils.rsaDecode(mUserHistorys.get(0).getUserPassword()));
                            vPopAcountIb.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }).setNegativeButton(instance.getString(ResourceUtil.getStringId(instance,"alert_button_no")), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        }

    }
    /**
     * Type 3 is passed to FacebookManager, and onFinished uses that type value to choose its
     * Facebook branch.
     */
    View.OnClickListener fbLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FacebookManager. getInstance().loginWithFacebook(instance, mCallbackManager,3);

        }
    };
    /**
     * Shows the loading dialog before handing off to GoogleManager. The web client id comes from
     * the "google_client_id" string resource.
     */
    View.OnClickListener googleLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoadingDialog(getResources().getString(ResourceUtil.getStringId(instance, "bf_account_autologin_now_logining")));
             String mGoogleWebClientId =    getResources().getString(ResourceUtil.getStringId(instance, "google_client_id"));
            GoogleManager.getInstance().loginWithGoogle(instance,mGoogleWebClientId,RC_SIGN_IN);
        }
    };
    /**
     * 创建并显示登录对话框
     */
    public static class Builder {
        /**
         * Returns null and logs when no FragmentManager is given. Otherwise it creates the dialog
         * with the activity and shows it under TAG.
         */
        public LoginDialog show(Activity instance,FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }

            LoginDialog loginDialog = create(instance);
            loginDialog.show(fragmentManager, TAG);
            return loginDialog;
        }

        private LoginDialog create(Activity instance) {
            return new LoginDialog(instance);
        }
    }

    /**
     * Result code 200 means success; the type then selects one of three branches. The branches
     * differ only in the username and the password material they save. Each one saves the user,
     * sets the game-bar flags, stores the user bean, and posts what 0 after 1500 ms with arg1 0
     * for a guest (user type 0) or 1 otherwise. Any other code posts what 1 at once with the code
     * in arg1.
     */
    @Override
    public void onFinished(int type, String result) {
        Message message = new Message();
        try {
            JSONObject mResultJsonObject = new JSONObject(result);
            int mCode = mResultJsonObject.getInt("code");
            if (mCode == 200) {
                //登陆成功
                if(type == 3){//facebook登陆
                    // Relies on SDKGamesManager already holding the Facebook access token when
                    // this result arrives.
                    AccessToken mAccessToken = SDKGamesManager.getInstance().getAccessToken();
                    // The saved name is "fb_" plus the Facebook user id. The saved password is a
                    // fixed prefix plus the same id, RSA-encoded before storage.
                    String userName = "fb_"+mAccessToken.getUserId();
                    String password = "ONEWORLDONEFLOWER"+mAccessToken.getUserId();
                    String encryString =RSAUtils.rsaEncode(password);
                    UserInfoBean mUserInfo = UserUtil.setUserInfo(instance,mResultJsonObject,encryString);
                    mUserInfo.setUserName(userName);
                    SharedPreferUtil.setSharedPrefer(instance, mUserInfo);
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    if (mUserInfo.getUserType() == 0) {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(false);
                    }
                    // Null email and phone become "" so the equality checks below cannot throw.
                    // The update flag is set only when both are empty.
                    mUserInfo.setEmail(mUserInfo.getEmail() == null ? "" : mUserInfo.getEmail());
                    mUserInfo.setPhoneNumber(mUserInfo.getPhoneNumber() == null ? "" : mUserInfo.getPhoneNumber());
                    if (mUserInfo.getEmail().equals("") && mUserInfo.getPhoneNumber().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    SDKGamesManager.getInstance().getUserManager().setUserBean(mUserInfo);
                    message.what = 0;
                    if (mUserInfo.getUserType() == 0) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                    }
                    handler.sendMessageDelayed(message,1500);
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginSuccess(instance);

                } else if(type==4){//google登陆
                    // The type 4 branch reads the Google account from SDKGamesManager, builds the
                    // password the same way from its id, and saves the name as "google_" plus that
                    // id.
                    GoogleSignInAccount mGoogleAccount = SDKGamesManager.getInstance().getGoogleAccount();
                    String password = "ONEWORLDONEFLOWER"+mGoogleAccount.getId();
                    String encryString =RSAUtils.rsaEncode(password);
                    UserInfoBean mUserInfo = UserUtil.setUserInfo(instance,mResultJsonObject, encryString);
                    mUserInfo.setUserName("google_"+mGoogleAccount.getId());
                    SharedPreferUtil.setSharedPrefer(instance, mUserInfo);
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    if (mUserInfo.getUserType() == 0) {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(false);
                    }
                    mUserInfo.setEmail(mUserInfo.getEmail() == null ? "" : mUserInfo.getEmail());
                    mUserInfo.setPhoneNumber(mUserInfo.getPhoneNumber() == null ? "" : mUserInfo.getPhoneNumber());
                    if (mUserInfo.getEmail().equals("") && mUserInfo.getPhoneNumber().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    SDKGamesManager.getInstance().getUserManager().setUserBean(mUserInfo);
                    message.what = 0;
                    if (mUserInfo.getUserType() == 0) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                    }
                    handler.sendMessageDelayed(message,1500);
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginSuccess(instance);
                }else{
                    // Covers password login, guest login and guest registration. It saves the
                    // RSA-encoded mPassword recorded when the request was started.
                    UserInfoBean mUserInfo = UserUtil.setUserInfo(instance,mResultJsonObject, RSAUtils.rsaEncode(mPassword));
                    SharedPreferUtil.setSharedPrefer(instance, mUserInfo);
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    if (mUserInfo.getUserType() == 0) {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setVistor(false);
                    }
                    mUserInfo.setEmail(mUserInfo.getEmail() == null ? "" : mUserInfo.getEmail());
                    mUserInfo.setPhoneNumber(mUserInfo.getPhoneNumber() == null ? "" : mUserInfo.getPhoneNumber());
                    if (mUserInfo.getEmail().equals("") && mUserInfo.getPhoneNumber().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    SDKGamesManager.getInstance().getUserManager().setUserBean(mUserInfo);
                    message.what = 0;
                    if (mUserInfo.getUserType() == 0) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                    }
                    handler.sendMessageDelayed(message,1500);
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginSuccess(instance);
                }
            } else {//登陆失败
                // Failures are posted with no delay, so the dialog reacts at once, while successes
                // wait 1500 ms.
                message.what = 1;
                message.arg1 = mCode;
                handler.sendMessage(message);
                SDKGamesManager.getInstance().getDataAnalysis().onLoginFail(instance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error arg1 is left at its default of 0, so the failure toast gets code 0.
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onFault(int type, int result) {
        Message message = new Message();
        message.what = 2;
        message.arg1 = result;
        handler.sendMessage(message);
    }
    /**
     * The loading dialog is created once and reused. A non-null message replaces its text on each
     * call.
     */
    protected void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(instance, message);
        }
        if (message != null) {
            mLoadingDialog.setText(message);
        }
        mLoadingDialog.show();
    }
    protected void dismissLoadingDialog() {
        // Checking isShowing lets every handler message call this, even when no loading dialog was
        // opened.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
    /**
     * The handler is bound to the main looper, so dismissing dialogs and showing toasts run on the
     * main thread whichever thread delivered the SDK callback.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the loading dialog first, whatever its outcome.
            dismissLoadingDialog();
            switch(msg.what){
            case 0:
                //登陆成功
                dismiss();
                // The token comes from the user bean that onFinished stored just before posting
                // this message.
                SDKGamesManager.getInstance().getLoginSuccessView().show();
                String token = SDKGamesManager.getInstance().getUserManager().getUserBean().getToken();
                SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(token);
                SDKGamesManager.getInstance().showFloat();
                if(msg.arg1 == 0){//游客登陆
                    Toast.makeText(instance, ResourceUtil.getStringId(instance,"hint_guest_login"), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(instance, ResourceUtil.getStringId(instance,"hint_login_normal"), Toast.LENGTH_SHORT).show();
                }
                // When the flag is null, "" or "false", what 3 is scheduled 1500 ms later. This
                // handler's case 3 takes no action.
                if(isAbroad==null||isAbroad.equals("")||isAbroad.equals("false")){//国内包登录成功后延迟发送消息3
                    Message message = new Message();
                    message.what=3;
                    handler.sendMessageDelayed(message,1500);
                }
                break;
            case 1:
                //登陆失败
                SDKGamesManager.getInstance().showLogin(SDKGamesManager.getInstance().getSdkManager().getLoginCallBack());
                // Shows a fresh login dialog through showLogin with the same callback, reports
                // loginFail, closes this dialog, then shows the toast that StringUtil picks for
                // the code in arg1.
                SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
                dismiss();
                StringUtil.ToastHint(msg.arg1,instance);

                break;
            case 3:
                break;
            default:
                // Reached by onFault's what 2. arg1 goes to Toast's int overload, which reads it
                // as a string resource id.
                Toast.makeText(instance,msg.arg1,Toast.LENGTH_SHORT).show();
                break;

            }

        }
    };

}
