/*
 * Hosts the Cocos2d-x game on Android and connects its JavaScript side to several native SDKs.
 * onCreate registers the TP2Sdk info receiver and starts SDKWrapper and UMConfigure; once
 * permissions are held, initSDK brings up ZYSDK. The static instance field and the isZYSDK and
 * isCallLogin flags are the state that every static method shares. Static methods such as onLogin,
 * pay and submitData turn JSON strings into ZYSDK parameter objects, and the SDK callbacks report
 * back by evaluating window._zy* functions on the GL thread. Lifecycle callbacks are forwarded to
 * SDKWrapper, ZYSDK, TP2Sdk and MobclickAgent, and the remaining helpers check root, the app
 * version and the com.taptap package to open update or forum pages.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.taptap.sdk.TapTapSdk;
import com.tencent.tersafe2.TP2Sdk;
import com.tencent.tp.TssInfoPublisher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Created and registered with TP2Sdk at most once per activity object, because onCreate checks
     * it for null first.
     */
    private MyTssInfoReceiver mTssInfoReceiver;
    /**
     * Built in onCreate after the task-root check; permission results from
     * onRequestPermissionsResult are handed to it.
     */
    PermissionHelper mPermissionHelper;
    /**
     * Kept because the ZYSDK init callback, which runs later, passes this original bundle to
     * ZYSDK.onCreate.
     */
    Bundle savedInstanceState;
    /**
     * Set in onCreate to the task-root activity; every static method and SDK callback reaches the
     * activity through it, so they need onCreate to have run first.
     */
    public static AppActivity instance;
    /**
     * Becomes true only in the init success callback; it is read and written under the
     * AppActivity.class lock, and onLogin defers while it is false.
     */
    private static boolean isZYSDK = false;
    /**
     * Records a login requested before init finished, so initSuccess can replay it once. With
     * isTest true, initSDK returns early, isZYSDK never becomes true, and onLogin only sets this
     * flag.
     */
    private static boolean isCallLogin = false;
    private static boolean isTest = false; //是否测试包
    /**
     * Selects the route in updateAPP and is reported by isTapTap as "1" or "0".
     */
    private static boolean isTap = true; //是否采用taptap平台
    /**
     * Used for the forum config and for both update targets in updateAPP.
     */
    private static String tapAppId = "YOUR_TAPTAP_APP_ID"; // taptap游戏id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root, every SDK, analytics and permission step below
        // is skipped and the static instance keeps the root activity; mPermissionHelper stays null.
        if (!isTaskRoot()) {
            return;
        }
        // Every static method below reaches the activity through this field.
        instance = this;

        // The null check keeps one receiver per activity object; the receiver is registered before
        // TP2Sdk.initEx is called below.
        if (mTssInfoReceiver == null) {
            mTssInfoReceiver = new MyTssInfoReceiver();
            Log.d("MTP", "Register...");

            // 注册
            TP2Sdk.registTssInfoReceiver(mTssInfoReceiver);
        }

        // 设置等级，高级版/普通版
        TP2Sdk.ioctl("MTPDefenceLevel:M");

        // 业务层按照申请获得的key和port,调用该接口初始化tp服务
        TP2Sdk.initEx(19916, "YOUR_TP_APP_KEY");

        // SDKWrapper gets the activity here and the GL view later, in onCreateView.
        SDKWrapper.getInstance().init(this);

        // Analytics start here; MobclickAgent is then paused and resumed together with the
        // activity.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);

        // Stored before initSDK can run, because the init success callback reads this field.
        this.savedInstanceState = savedInstanceState;

        // 权限
        mPermissionHelper = new PermissionHelper(this);

        // When permissions are already held, initSDK runs at once; otherwise it waits for the
        // helper's listener, which fires after all permission requests are done.
        if (mPermissionHelper.hasPermissions()) {
            initSDK();
        } else {
            mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
                @Override
                public void onAfterApplyAllPermission() {
                    initSDK();
                }
            });
            // Runtime requests exist only from API 23; below that, this branch sets the listener
            // but requests nothing, so onCreate itself does not reach initSDK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!mPermissionHelper.isAllRequestedPermissionGranted()) {
                    mPermissionHelper.applyPermissions();
                }
            }
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // The wrapper receives the view here, before it is returned to the engine.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }


    /**
     * Returns true if su exists in /system/bin or /system/xbin and its ls -l listing shows it as
     * executable; a path is inspected only when that file exists.
     */
    public static boolean isRoot() {
        return (new File("/system/bin/su").exists() && isExecutable("/system/bin/su"))
                || (new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su"));
    }

    /**
     * 通过ls -l命令检测su文件属性
     **/
    private static boolean isExecutable(String filePath) {
        Process p = null;
        try {
            // Runs ls -l as a separate process; the finally block destroys that process whatever
            // the outcome.
            p = Runtime.getRuntime().exec("ls -l " + filePath);
            // 获取返回结果
            String str = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            // No output, or a line shorter than four characters, counts as not executable; so does
            // an IOException, which falls through to the final return false.
            if (str == null || str.length() < 4) {
                return false;
            } else {
                // Index 3 is the owner execute slot of the mode string. "-rwsr-xr-x" gives 's'
                // (set-user-id with execute) and "-rwxr-xr-x" gives 'x', both true; "-rw-r--r--"
                // gives '-', which is false.
                char flag = str.charAt(3);
                switch (flag) {
                    case 's':
                    case 'x':
                        return true;
                    default:
                        return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook calls super and then forwards to the SDKs; the pause and resume
        // hooks also notify TP2Sdk and MobclickAgent.
        super.onResume();
        TP2Sdk.onAppResume();
        SDKWrapper.getInstance().onResume();
        ZYSDK.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TP2Sdk.onAppPause();
        SDKWrapper.getInstance().onPause();
        ZYSDK.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the wrapper is told of destruction; ZYSDK and TP2Sdk get no destroy call here.
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        ZYSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        ZYSDK.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        ZYSDK.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        ZYSDK.onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        // Runs the default back handling and then opens the ZYSDK exit flow through exit().
        super.onBackPressed();
        exit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both press and release without calling
        // super.dispatchKeyEvent. As a result, exit() runs once per press, on release, and the
        // default key handling is bypassed for this key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                exit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In this hook and in onStart, onRestoreInstanceState and onSaveInstanceState, the wrapper
        // is called before super, while ZYSDK is called after it.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        ZYSDK.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
        ZYSDK.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper checks the grant results and then calls the listener set in onCreate, which
        // starts initSDK.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initSDK() {

        // In a test build no ZYSDK setup happens, so isZYSDK stays false and login requests are
        // only recorded.
        if (isTest) {
            return;
        }

        // The init result arrives later, through this callback.
        ZYSDK.initSDK(this, "", new GameInitCallBack() {
            @Override
            public void initSuccess() {
                // Set under the same lock onLogin uses. A concurrent onLogin therefore either sees
                // true or has already set isCallLogin before the check below.
                synchronized (AppActivity.class) {
                    isZYSDK = true;
                }
                System.out.println("initSDK : 初始化成功");
                // ZYSDK.onCreate is called only after init succeeds, and it receives the bundle
                // saved in onCreate.
                ZYSDK.onCreate(savedInstanceState, instance);
                /*监听SDK内部切换账号*/
                ZYSDK.sdkChangeAccListener(instance, new SDKChangeAccCallBack() {
                    @Override
                    public void doSwitch() {
                        System.out.println("SDK内部切换账号");
                        // The JS call is posted to the GL thread with runOnGLThread instead of
                        // being run on the callback thread.
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("window._zydoSwitchCallback('')");
                            }
                        });
                    }
                });

                // Replays a login that onLogin deferred while init was pending. The flag is
                // cleared first; the replay now sees isZYSDK true and goes straight to
                // ZYSDK.login.
                if (isCallLogin) {
                    isCallLogin = false;
                    onLogin("");
                }
            }

            @Override
            public void initFail() {
                System.out.println("initSDK : 初始化失败");
            }
        });
    }

    /**
     * If called before init succeeds, it only records the request and returns, and the init
     * callback calls it again. The info argument is only printed.
     */
    static public void onLogin(String info) {
        System.out.println("onLogin : " + info);
        synchronized (AppActivity.class) {
            if (!isZYSDK) {
                isCallLogin = true;
                return;
            }
        }
        ZYSDK.login(instance, "exinfo", new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                // The JSON object is final so the GL-thread runnable can read it; if a put throws,
                // the partly filled object is still sent to JS.
                final JSONObject json = new JSONObject();
                try {
                    json.put("channelName", loginResult.getChannelName());
                    json.put("subChannel", loginResult.getSubChannel());
                    json.put("deviceInfo", loginResult.getDeviceInfo());
                    json.put("userId", loginResult.getUserId());
                    json.put("token", loginResult.getToken());
                    json.put("exInfo", loginResult.getExInfo());
                    System.out.println("LoginResult:" + json.toString());

                    // Reports the login to TP2Sdk with ENTRY_ID_OTHERS and the user id passed as
                    // both id arguments.
                    TP2Sdk.onUserLogin(ENTRYID.ENTRY_ID_OTHERS, 1, loginResult.getUserId(), loginResult.getUserId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // escape for the single-quoted JS string literal
                        String jsArg = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                        // Backslashes are doubled before quotes are escaped, so an exInfo of
                        // O'Neil reaches JS as O\'Neil. Escaping quotes first would double the
                        // inserted backslash into \\ and end the literal early.
                        Cocos2dxJavascriptJavaBridge.evalString("window._zyAndroidLoginCallback('" + jsArg + "')");
                    }
                });
            }

            @Override
            public void loginFail() {
                // Failure and cancel only show a toast; JS receives no callback for them.
                Toast("账号登录失败！");
            }

            @Override
            public void loginCancel() {
                Toast("登录取消！");
            }
        });
    }

    /**
     * Handles the result like onLogin, but it returns at once in a test build and calls
     * ZYSDK.changeAccount without waiting for isZYSDK.
     */
    static public void changeAccount(String s) {
        if (isTest) {
            return;
        }

        ZYSDK.changeAccount(instance, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                System.out.println("onLogin:账号登录成功");
                final JSONObject json = new JSONObject();
                try {
                    json.put("channelName", loginResult.getChannelName());
                    json.put("subChannel", loginResult.getSubChannel());
                    json.put("deviceInfo", loginResult.getDeviceInfo());
                    json.put("userId", loginResult.getUserId());
                    json.put("token", loginResult.getToken());
                    json.put("exInfo", loginResult.getExInfo());

                    TP2Sdk.onUserLogin(ENTRYID.ENTRY_ID_OTHERS, 1, loginResult.getUserId(), loginResult.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // escape for the single-quoted JS string literal
                        String jsArg = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                        Cocos2dxJavascriptJavaBridge.evalString("window._zyAndroidLoginCallback('" + jsArg + "')");
                    }
                });
            }

            @Override
            public void loginFail() {

                Toast("切换账号失败!");
            }

            @Override
            public void loginCancel() {
                Toast("login cancel");
            }
        });
    }

    /**
     * Expects a JSON object with the string keys read below. If any key is missing, the
     * JSONException is caught and logged, startPay is not called, and JS gets no pay callback.
     */
    static public void pay(String payData) {

        if (isTest) {
            return;
        }

        System.out.println("pay : " + payData);
        try {
            JSONObject json = new JSONObject(payData);
            PayParams params = new PayParams();
            // EXT supplies both the order id and, further down, the extra info.
            params.setOrderId(json.getString("EXT"));
            params.setServerId(json.getString("Server_Id"));
            params.setServerName(json.getString("Server_Name"));
            params.setRoleId(json.getString("Role_Id"));
            params.setRoleLevel(json.getString("Role_Grade"));
            params.setRoleName(json.getString("Role_Name"));
            params.setRoleBalance(json.getString("Role_Balance"));
            // The exchange rate, currency, empty description and a count of 1 are fixed here
            // rather than read from the JSON.
            params.setExchangeRate("10");
            params.setMoney(json.getString("Product_Price"));//价格
            params.setCoinType("人民币");//币种
            params.setProductId(json.getString("IOSID"));//商品id
            params.setProductName(json.getString("Product_Name"));
            params.setProductDesc("");
            params.setRoleParty(json.getString("Party_Name"));
            params.setrExInfo(json.getString("EXT"));
            params.setCount(1);
            params.setNotifyUrl(json.getString("callbackURL"));

            ZYSDK.startPay(instance, params, new GameNewPayCallBack() {
                @Override
                public void paySuccess() {

                    instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // JS receives '0' for success, '1' for failure and '2' for cancel;
                            // cancel also shows a toast.
                            Cocos2dxJavascriptJavaBridge.evalString("window._zyPayCallback('0')");
                        }
                    });
                }

                @Override
                public void payFail() {

                    instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window._zyPayCallback('1')");
                        }
                    });
                }

                @Override
                public void payCancel() {
                    Toast("取消支付！");

                    instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window._zyPayCallback('2')");
                        }
                    });

                }

                @Override
                public void payTransactionId(String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * level and submitType are read with getInt, so they must be numbers or numeric strings. level
     * is then turned into text with "" + ..., so 12 becomes "12".
     */
    static public void submitData(String data) {

        if (isTest) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            SubmitExtraDataParams params = new SubmitExtraDataParams();
            params.setRoleLevel("" + json.getInt("level"));
            params.setRoleId("" + json.getString("id"));
            params.setServerName("" + json.getString("server"));
            params.setRoleName("" + json.getString("name"));
            params.setSubmitType(json.getInt("submitType"));
            params.setRoleVIPLevel("" + json.getString("vip"));
            params.setrExInfo("");

            // Both setData outcomes are left empty, so JS is never told whether the submit worked.
            ZYSDK.setData(instance, params, new GameSetDataBack() {
                @Override
                public void setDataFail() {

                }

                @Override
                public void setDataSuccess() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the ZYSDK exit flow. Only when the user confirms does didExit forward to
     * ZYSDK.onBackPressed; cancelExit leaves the game running.
     */
    static public void exit() {

        if (isTest) {
            return;
        }

        System.out.println("AppActivity exit");
        ZYSDK.exit(instance, new GameExitCallBack() {
            @Override
            public void didExit() {
                ZYSDK.onBackPressed();
            }

            @Override
            public void cancelExit() {

            }
        });
    }

    static public void Toast(final String msg) {
        // Posted to the UI thread so SDK callbacks on other threads can call it; it needs instance
        // to be set.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    static public void UMpay(int C2_value, int C3_value, int C4_value) {
    }


    /**
     * Decrypts and logs info of types 1 and 2 and ignores other types; a decrypted value of "-1"
     * is not logged.
     */
    private class MyTssInfoReceiver implements TssInfoPublisher.TssInfoReceiver {

        @Override
        public void onReceive(int type, String info) {
            // 回调的info为加密串，需求需要使用decTssInfo进行解密
            if (1 == type) {
                String decInfo = TP2Sdk.decTssInfo(info);
                if (decInfo.equals("-1"))
                    return;
                Log.d("MTP", "[Java TSS INFO]:" + type + "|" + decInfo);
            } else if (2 == type) {
                String decInfo = TP2Sdk.decTssInfo(info);
                if (decInfo.equals("-1"))
                    return;
                Log.d("MTP", "[Java TSS INFO]:" + type + "|" + decInfo);
            }
        }
    }

    /**
     * Entry ids for TP2Sdk.onUserLogin; both login paths here pass ENTRY_ID_OTHERS.
     */
    class ENTRYID {
        public static final int ENTRY_ID_QZONE = 1; // qzone
        public static final int ENTRT_ID_FACEBOOK = 3; // f_book
        public static final int ENTRY_ID_LINE = 5; // line
        public static final int ENTRY_ID_WHATSAPP = 6; // whats_app
        public static final int ENTRY_ID_MM = 2; // mm
        public static final int ENTRY_ID_TWITTER = 4; // twter
        public static final int ENTRY_ID_OTHERS = 99;
    }

    static public void startLevel(String s) {

    }

    static public void finishLevel(String s) {

    }

    static public void failLevel(String s) {

    }

    static public String isTapTap(){
        // Returned as the string "1" or "0" rather than as a boolean.
        return isTap ? "1" : "0";
    }

    //打开string路径
    public static void openURL(String url) {
        // Starts whatever app handles ACTION_VIEW for this URI; startActivity throws
        // ActivityNotFoundException if no app does.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        instance.startActivity(intent);
    }

    //检查taptap是否安装
    public static boolean installTap() {

        boolean installed = false;
        try {
            // A missing package raises NameNotFoundException, which leaves installed false.
            PackageInfo packageInfo = instance.getPackageManager().getPackageInfo("com.taptap", 0);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    //打开taptap论坛
    public static String openForum() {
        // The config uses tapAppId, portrait orientation, the Chinese locale and the "cn" site;
        // the method always returns an empty string.
        TapTapSdk.Config config = new TapTapSdk.Config();
        config.appid = tapAppId;
        config.orientation = TapTapSdk.ORIENTATION_PORTRAIT;
        config.uri = null;
        config.locale = Locale.CHINA;
        config.site = "cn";

        TapTapSdk.openTapTapForum(instance, config);
        return "";
    }

    //获取当前App版本号
    public static String getAppVersionCode() {
        // Stays 0 if the lookup fails, so callers then receive "0".
        int code = 0;

        try {
            code = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
            Log.e("mmtg versioncode", "" + code);
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return code + "";
    }

    //获取当前App版本名称
    public static String getAppVersionName() {
        // Stays null if the package lookup throws.
        String versionName = null;
        try {

            versionName = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        Log.e("mmtg versionName", versionName);
        return versionName;
    }

    public static String updateAPP() {

        if (isTap) {
            if (installTap()) {
                openURL("taptap://taptap.com/app?app_id=" + tapAppId + "&source=outer|update");
            } else {
                openURL("https://www.taptap.com/app/" + tapAppId);
            }
        } else {
            openURL("https://www.taptap.com/app/" + tapAppId);
        }
        return "";
    }
}
