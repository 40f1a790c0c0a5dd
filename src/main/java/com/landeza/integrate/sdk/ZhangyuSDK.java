/*
 * Connects a game to the ZGamesSDKApi channel SDK and to the DCTrackingAgent and TeaAgent
 * analytics libraries. The public initSDK reads config values into fields and starts each tracker
 * only when its id is set. It then registers activity lifecycle hooks and starts ZGamesSDKApi,
 * whose results go to SDKHelper. login turns a channel token into a server login through
 * UserManager. pay sends an order to ZGamesSDKApi and, on success, reports the purchase to
 * SDKHelper and the trackers, using the fields initSDK stored, so initSDK must run first.
 */
package com.landeza.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.userApi.UserManager;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.sdk.utils.http.NetWorkUtils;
import com.landeza.sdk.api.ZGamesSDKApi;
import com.landeza.sdk.bean.param.PayParamBean;
import com.landeza.sdk.callbacK.GameBindZoneCallBack;
import com.landeza.sdk.callbacK.InitCallBack;
import com.landeza.sdk.callbacK.LoginCallBack;
import com.landeza.sdk.callbacK.LogoutCallBack;
import com.landeza.sdk.callbacK.PayCallBack;
import com.landeza.sdk.widget.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangyuSDK {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ZhangyuSDK instance;
    private String dataeyeAppId;
    private String tapAppId;
    private String tAId;
    private String appId;
    private String appKey;
    /**
     * Static, so it is shared by the whole process: only the first login call tries auto-login,
     * and every later call, switchAcc included, opens the login panel.
     */
    private static boolean isAutologin = true;
    private String appName;

    public static ZhangyuSDK getInstance() {
        if (instance == null) {
            instance = new ZhangyuSDK();
        }
        return instance;
    }

    /**
     * Must run before login and pay, since pay reads the tracker ids stored here and the channel
     * SDK is only started at the end of this method.
     */
    public void initSDK(Activity context, SDKConfigData sdkParams) {
        appId = sdkParams.getValue("appId");
        appKey = sdkParams.getValue("logKey");
        Log.d("DATAEYE", "initWithAppIdAndChannelId");
        dataeyeAppId = sdkParams.getValue("dataeyeAppId");
        tAId = sdkParams.getValue("toutiaoAid");
        tapAppId = sdkParams.getValue("tapAppId");
        appName = sdkParams.getValue("appName");
        String channelName = sdkParams.getValue("channelName");
        // A null or empty id skips that tracker's init, and the rest of initialization still runs.
        if (dataeyeAppId != null && !dataeyeAppId.equals("")) {

            DCTrackingAgent.initWithAppIdAndChannelId(context, dataeyeAppId, channelName);
        }

        // When set, tAId must parse as an int, or Integer.parseInt throws NumberFormatException
        // before the channel SDK is started.
        if (tAId != null && !tAId.equals("")) {
            //初始化头条SDK
            TeaAgent.init(TeaConfigBuilder.create(context)
                    .setAppName(appName)
                    .setChannel(ChannelUtil.getChannel(context,"900008"))
                    .setAid(Integer.parseInt(tAId))
                    .createTeaConfig());
            Log.e("UserManager", tAId);
        }

        // The private overload does the channel setup whichever trackers were started above.
        initSDK(context);
    }


    private void initSDK(Activity context) {
        // Pause hides the ZGamesSDKApi toolbar and resume shows it again; both also pass to
        // TeaAgent the Activity given to initSDK, which these callbacks hold on to.
        SDKZY.getInstance().setActivityCallback(new ActivityListenerAdapter() {
            @Override
            public void onPause() {
                super.onPause();
                ZGamesSDKApi.dismissToolBar();
                TeaAgent.onPause(context);
            }

            @Override
            public void onResume() {
                super.onResume();
                ZGamesSDKApi.showToolBar();
                TeaAgent.onResume(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            // Overridden without calling super, so back presses do nothing through this adapter.
            @Override
            public void onBackPressed() {
            }

            // Destroying the activity opens the same confirm dialog as exitGame instead of calling
            // super.
            @Override
            public void onDestroy() {
                exitGame(context);
            }
        });
        // 初始化SDK
        ZGamesSDKApi.initSDK(context, appId, appKey, new InitCallBack() {
            // Each channel init result maps one to one onto an SDKHelper call; switchAccount is
            // raised by the channel SDK and passed on as SDKHelper.doSwitch.
            @Override
            public void initSuccess() {
                SDKHelper.initSuccess();
            }

            @Override
            public void initFail() {
                SDKHelper.initFail();
            }

            @Override
            public void switchAccount() {//切换账户
                SDKHelper.doSwitch();
            }

        });
    }

    /**
     * 用于登录面板开启接口，
     * 同时也是调起自动登录接口
     *
     * @param context
     */
    public void login(final Activity context) {
        // Without a network connection the game is told at once that the login failed.
        if (!NetWorkUtils.isNetworkConnect(context)) {
            SDKHelper.loginFail();
            return;
        }
        if (isAutologin) {
            // Cleared before the call, so even a failed auto-login makes the next login open the
            // panel.
            isAutologin = false;
            ZGamesSDKApi.autoLogin(new LoginCallBack() {
                @Override
                public void loginSuccess(String token) {
                    // The channel token and channel id go as a JSON string to UserManager.login,
                    // which does the server login and reports the final result; a JSONException
                    // here is only printed, so the game gets no callback.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("token", token);
                        json.put("sdk", ChannelUtil.getChannel(context, "900008"));
                        UserManager.getInstance().login(json.toString(), context, ChannelUtil.getChannel(context, "900008"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loginFail() {
                    SDKHelper.loginFail();
                }
            });
            // This event is sent as soon as auto-login starts, not when it succeeds.
            JSONObject label = new JSONObject();
            try {
                label.put("channel", ChannelUtil.getChannel(context, "900008"));
                label.put("isAnto", "autoLogin");
                AppLogNewUtils.onEventV3("autoLogin", label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Token handling matches the auto-login branch; only the channel call and the event
            // name differ.
            ZGamesSDKApi.showLogin(new LoginCallBack() {
                @Override
                public void loginSuccess(String token) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("token", token);
                        json.put("sdk", ChannelUtil.getChannel(context, "900008"));
                        UserManager.getInstance().login(json.toString(), context, ChannelUtil.getChannel(context, "900008"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loginFail() {
                    SDKHelper.loginFail();
                }
            });
            JSONObject label = new JSONObject();
            try {
                label.put("channel", ChannelUtil.getChannel(context, "900008"));
                label.put("openLogin", "openLogin");
                AppLogNewUtils.onEventV3("openLogin", label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void submitExtraData(Activity context, SubmitExtraDataParams data) {
    }
    /**
     * Success is reported to SDKHelper before the channel submit starts, and both bind callbacks
     * are empty, so the bind result is not passed on; the empty string fills the third argument of
     * submitGameUserInfo.
     */
    public void setData(final Activity context, final SubmitExtraDataParams params) {
        SDKHelper.setDataSuccess(params);
        ZGamesSDKApi.submitGameUserInfo(new GameBindZoneCallBack() {
            @Override
            public void bindFail() {

            }

            @Override
            public void bindSuccess() {

            }
        },params.getRoleId(),params.getRoleName(),"",params.getRoleLevel(),params.getRoleVIPLevel(),params.getServerId(),params.getServerName(),params.getSociety(),params.getSubmitType());
    }

    public void pay(final Activity context, final PayParams params) {
        // Copies the game's order fields into the channel's PayParamBean; the notify URL is set
        // empty.
        PayParamBean data = new PayParamBean();
        data.setGameOrderId(params.getOrderId());
        data.setGameZoneId(params.getServerId());
        data.setLevel(params.getRoleLevel());
        data.setProductId(params.getProductId());
        data.setProductName(params.getProductName());
        data.setRoleId(params.getRoleId());
        data.setMoney(params.getMoney());
        data.setNotifyUrl("");
        ZGamesSDKApi.startPay(context, data, new PayCallBack() {
            @Override
            public void payFail() {
                SDKHelper.payFail();
            }

            @Override
            public void paySuccess() {
                SDKHelper.paySuccess(params);
                // The money string is parsed once; Toutiao takes the amount rounded to whole yuan.
                double price= Double.parseDouble(params.getMoney());
                String orderID=params.getOrderId();
                String userId=UserManager.getInstance().getUserId();
                    if (dataeyeAppId != null && !dataeyeAppId.equals("")) {
                        //付费追踪，价格单位为元
                        DCTrackingPoint.paymentSuccess(userId, orderID, price, "CNY", "zhangyu");
                    }
                //买点(支付币种、 支付状态和付费额)
                EventUtils.setPurchase(params.getProductName(),params.getProductName(),params.getProductId(),
                        1,null,"CNY",true,(int) Math.round(price));
                Log.e("UserManager", "setPurchase=" + tAId);
            }
        });
    }

    /**
     * 切换 该接口的方式和登录是一样的
     *
     * @param context
     */
    public void switchAcc(Activity context) {
        // Because the first login clears isAutologin, this opens the login panel unless no login
        // has yet run in this process.
        login(context);
    }

    /**
     * 游戏自己的退出接口
     */

    public void exitGame(final Activity context) {
        // Confirm dialog; the Cancel handler does nothing.
        final AlertDialog dialog = new AlertDialog(context).builder();
        dialog.setTitle("提示");
        dialog.setMsg("         您确定退出游戏?       ");
        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the channel logout, whose closePrograme callback destroys the SDK, then
                // finishes the Activity and ends the process with System.exit(0) without waiting
                // for that callback.
                ZGamesSDKApi.logout(new LogoutCallBack() {

                    @Override
                    public void closePrograme() {
                        LogUtil.e("退出了...");
                        ZGamesSDKApi.destroySDK();
                    }
                });
                context.finish();
                System.exit(0);
            }

        });
        dialog.show();
    }


    /**
     * Returns true only when getPackageInfo finds the package "com.taptap"; a
     * NameNotFoundException or a null result gives false.
     */
    private boolean hasTapTap(Activity context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.taptap", 0);
            if (null == packageInfo)
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
