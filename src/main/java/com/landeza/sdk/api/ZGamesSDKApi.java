/*
 * Static entry points the game calls into the SDK: initialization, login, role reporting, payment,
 * logout and the floating toolbar. Most calls delegate to the SDKGamesManager singleton. Role
 * reporting and payment build a parameter map that starts with the current user's token and
 * userId, then POST it through request, which maps the reply's code field to a success or failure
 * Runnable. The user manager's user bean is the login state that startPay checks and logout
 * clears.
 */
package com.landeza.sdk.api;

import android.app.Activity;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.sdk.account.DialogManager;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.bean.param.PayParamBean;
import com.landeza.sdk.callbacK.GameBindZoneCallBack;
import com.landeza.sdk.callbacK.InitCallBack;
import com.landeza.sdk.callbacK.LoginCallBack;
import com.landeza.sdk.callbacK.LogoutCallBack;
import com.landeza.sdk.callbacK.PayCallBack;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.RSAUtils;
import com.landeza.sdk.utils.sharedprefer.SharedPreferUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台SDK对外接口
 */
public class ZGamesSDKApi {

    public static void initSDK(Activity activity, String appId, String appKey, InitCallBack initCallBack) {
        // The callback is stored before init runs, and initSDK then reports init's boolean result
        // itself through initSuccess or initFail.
        SDKGamesManager.getInstance().getSdkManager().setInitCallBack(initCallBack);
        if (SDKGamesManager.getInstance().init(activity)) {
            initCallBack.initSuccess();
        } else {
            initCallBack.initFail();
        }
    }

    /**
     * 有保存的账号时自动登录最近的一个，否则打开登录面板
     */
    public static void autoLogin(LoginCallBack loginCallBack) {
        SDKGamesManager manager = SDKGamesManager.getInstance();
        manager.getSdkManager().setLoginCallBack(loginCallBack);
        List<UserInfoBean> users = SharedPreferUtil.getUserInfoModel(manager.getActivity()).getUserInfoBeans();
        // With no saved accounts, the login dialog opens instead of auto-login.
        if (users.isEmpty()) {
            DialogManager.getInstance().showLoginDialog(manager.getActivity());
            return;
        }
        // The first saved account is used. Its stored password is RSA-decoded so that
        // autoLoginDialog receives plain text, as it does from RegisterPhoneDialog.
        UserInfoBean user = users.get(0);
        DialogManager.getInstance().autoLoginDialog(manager.getActivity(), user.getUserName(),
                RSAUtils.rsaDecode(user.getUserPassword()), user.getAccountType(), user.getUserType());
    }

    public static void showLogin(LoginCallBack loginCallBack) {
        SDKGamesManager.getInstance().showLogin(loginCallBack);
    }

    /**
     * 上报角色信息
     */
    public static void submitGameUserInfo(final GameBindZoneCallBack callBack, String roleId, String roleName, String extra,
                                          String roleLevel, String vipLevel, String serverId, String serverName,
                                          String society, int submitType) {
        // There is no login check here: without a user, token and userId go out as empty strings.
        Map<String, Object> params = loginParams();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("extra", extra);
        params.put("roleLevel", roleLevel);
        params.put("vipLevel", vipLevel);
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("society", society);
        params.put("submitType", submitType);
        // Posts to the base url plus "role". Code 200 calls bindSuccess; any other code, an
        // unparsable body or a connection fault calls bindFail.
        request("role", params, new Runnable() {
            @Override
            public void run() {
                callBack.bindSuccess();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callBack.bindFail();
            }
        });
    }

    /**
     * 未登录直接失败；订单已支付才成功
     */
    public static void startPay(Activity activity, PayParamBean payParam, final PayCallBack payCallBack) {
        // Without a user bean, payFail is called at once and no request is sent.
        if (SDKGamesManager.getInstance().getUserManager().getUserBean() == null) {
            payCallBack.payFail();
            return;
        }
        Map<String, Object> params = loginParams();
        params.put("gameOrderId", payParam.getGameOrderId());
        params.put("gameZoneId", payParam.getGameZoneId());
        params.put("level", payParam.getLevel());
        params.put("productId", payParam.getProductId());
        params.put("productName", payParam.getProductName());
        params.put("roleId", payParam.getRoleId());
        params.put("money", payParam.getMoney());
        params.put("notifyUrl", payParam.getNotifyUrl());
        // paySuccess means only that the "pay" request returned code 200.
        request("pay", params, new Runnable() {
            @Override
            public void run() {
                payCallBack.paySuccess();
            }
        }, new Runnable() {
            @Override
            public void run() {
                payCallBack.payFail();
            }
        });
    }

    public static void logout(LogoutCallBack logoutCallBack) {
        // The order matters: clear the user, mark the game bar logged out so that later showFloat
        // calls do nothing, hide the ball, then tell the game.
        SDKGamesManager.getInstance().getUserManager().setUserBean(null);
        SDKGamesManager.getInstance().getGameBarManager().setLogin(false);
        SDKGamesManager.getInstance().dismissFloat();
        logoutCallBack.closePrograme();
    }

    /**
     * Only hides the floating ball; the user session is kept.
     */
    public static void destroySDK() {
        SDKGamesManager.getInstance().dismissFloat();
    }

    public static void showToolBar() {
        SDKGamesManager.getInstance().showFloat();
    }

    public static void dismissToolBar() {
        SDKGamesManager.getInstance().dismissFloat();
    }

    /**
     * Builds a fresh mutable map on each call. userId goes in as an Integer when logged in and as
     * an empty string otherwise.
     */
    private static Map<String, Object> loginParams() {
        Map<String, Object> params = new HashMap<>();
        UserInfoBean user = SDKGamesManager.getInstance().getUserManager().getUserBean();
        params.put("token", user == null ? "" : user.getToken());
        params.put("userId", user == null ? "" : user.getUserId());
        return params;
    }

    /**
     * 服务器返回200时执行success，其他返回码或连接失败执行fail
     */
    private static void request(String path, Map<String, Object> params, final Runnable success, final Runnable fail) {
        // The path is appended to the configured url with no separator, so a url ending in "/api/"
        // gives "/api/pay", while one without the trailing slash runs the two together.
        HttpConnectionUtil.asyncConnect(SDKGamesManager.getInstance().getPropertiesBean().getUrl() + path, params,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String body, Object extra) {
                        // Each callback runs exactly one of the two Runnables. Any code other than
                        // 200, or a body without an integer code, runs fail.
                        try {
                            (new JSONObject(body).getInt("code") == 200 ? success : fail).run();
                        } catch (JSONException e) {
                            fail.run();
                        }
                    }

                    @Override
                    public void onFault() {
                        fail.run();
                    }
                });
    }
}
