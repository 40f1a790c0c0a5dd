/*
 * Integration tests of the game's side of login, driven through AppActivity's static entry points
 * onLogin, changeAccount and exit. Each test registers accounts on PlatformServer directly, starts
 * the activity, then types and clicks through the dialogs. It checks the outcome in the logged JS
 * scripts, the toasts and the TP2Sdk log. loginOnPanel is the shared step: it fills the
 * LoginDialog and parses the n-th login script as JSON. Cases cover a login asked for before
 * permissions are answered, refused and unanswered logins, the in-sdk switch, the exit
 * confirmation and the floating bar over pause and resume.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeza.sdk.account.AutoLoginDialog;
import com.landeza.sdk.account.LoginDialog;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.RSAUtils;
import com.landeza.sdk.utils.sharedprefer.SharedPreferUtil;
import com.landeza.sdk.utils.string.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;


public class IntegrateTest extends GameTestBase {
    /**
     * The same two permissions startGame grants, for tests that build the activity themselves.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Unlike scriptRan, this counts matches, so a test can assert a script ran exactly once or
     * never.
     */
    private long count(String prefix) {
        return scripts().stream().filter(s -> s.startsWith(prefix)).count();
    }

    /** Types an account into the login panel on screen; returns the JSON of the n-th login script. */
    private JSONObject loginOnPanel(String name, String password, int n) throws Exception {
        // n is zero-based: the script returned is the one after n earlier logins, which is why the
        // wait below is for more than n.
        waitUntil(() -> shown(LoginDialog.TAG) != null);
        LoginDialog login = shown(LoginDialog.TAG);
        type(login, "bf_login_username_et", name);
        type(login, "bf_login_password_et", password);
        click(login, "bf_login_btn");
        waitUntil(() -> count(LOGIN_SCRIPT) > n);
        // skip(n) takes the n-th login script in log order; get() cannot fail because the wait saw
        // more than n of them.
        String script = scripts().stream().filter(s -> s.startsWith(LOGIN_SCRIPT)).skip(n).findFirst().get();
        // Cuts the prefix plus one character and the last two characters, leaving the JSON object;
        // with n = 1 after two logins this parses the second one.
        return new JSONObject(script.substring(LOGIN_SCRIPT.length() + 1, script.length() - 2));
    }

    /**
     * For plain Dialogs rather than fragments, so it searches the dialog's window instead of a
     * fragment's view.
     */
    private View byId(Dialog dialog, String name) {
        return dialog.findViewById(ResourceUtil.getId(activity, name));
    }

    /** A login asked for before the init (permissions pending) is replayed once when the init succeeds. */
    @Test
    public void loginBeforeInitReplayedOnce() {
        // Built without startGame, so no permission is granted and the init waits on the app's
        // permission request; the controller field stays unset.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Two calls while init is pending; the test expects them folded into one replay.
        AppActivity.onLogin("");
        AppActivity.onLogin("");
        settle();
        assertNull(shown(LoginDialog.TAG));

        // Granted first so that a later permission check agrees with the answer delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // the system's answer (both granted), delivered through Activity.dispatchActivityResult
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0});
        // Replies to the intent the app started for its permission request, with RESULT_OK and
        // both results granted.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, answer);
        waitUntil(() -> shown(LoginDialog.TAG) != null);
        // Settling after the first panel appears gives a second replay time to add another
        // LoginDialog, which the count then rules out.
        settle();
        assertEquals(1, activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginDialog).count());
    }

    /** The platform login goes through api/login and the game gets the login script; the anti-cheat hears it. */
    @Test
    public void loginReachesScript() throws Exception {
        // The server keeps the account across the app start, so registering before startGame
        // works.
        String userId = register("tester01", "secret1");
        startGame();
        AppActivity.onLogin("");
        JSONObject json = loginOnPanel("tester01", "secret1", 0);
        // The token changes on every login, so only its length is checked; remove() also takes it
        // out, and the exact string comparison that follows checks every other value and the key
        // order.
        assertEquals(32, json.remove("token").toString().length());
        assertEquals("{\"channelName\":\"zhangyu\",\"subChannel\":\"900008\",\"deviceInfo\":\"\",\"userId\":\""
                + userId + "\",\"exInfo\":\"exinfo\"}", json.toString());
        // Both id positions must be the platform userId; the other values are compared as fixed
        // text.
        assertTrue(ShadowLog.getLogsForTag("TP2Sdk").stream()
                .anyMatch(l -> l.msg.equals("onUserLogin 99 1 " + userId + " " + userId)));
    }

    /** A refused platform login, a token the game server refuses (110) and a game server that does not answer
     * tell the game the login failed, with no login script. */
    @Test
    public void failedLoginsGiveNoScript() throws Exception {
        register("tester01", "secret1");
        startGame();
        AppActivity.onLogin("");
        waitUntil(() -> shown(LoginDialog.TAG) != null);
        LoginDialog login = shown(LoginDialog.TAG);
        type(login, "bf_login_username_et", "tester01");
        type(login, "bf_login_password_et", "wrong99");
        // A wrong password: the fixed failure toast appears first, the resource error text is the
        // latest toast, and the panel stays open for a retry.
        click(login, "bf_login_btn");
        waitUntil(() -> ShadowToast.showedToast("账号登录失败！"));
        assertEquals(text("error_102_account_password_error"), ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(LoginDialog.TAG));

        // Reset so the next wait sees only a failure toast raised after this point.
        ShadowToast.reset();
        // Calls the sdk's login callback directly with a token the game-server check refuses,
        // bypassing the panel.
        SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess("stale-token");
        waitUntil(() -> ShadowToast.showedToast("账号登录失败！"));
        ShadowToast.reset();
        PlatformServer.stop();
        // With the server stopped the same callback's request cannot connect, and that must also
        // end in the failure toast.
        SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess("stale-token");
        waitUntil(() -> ShadowToast.showedToast("账号登录失败！"));
        // Settling lets any late success be logged; across all three failures there must be no
        // login script and no onUserLogin.
        settle();
        assertEquals(0, count(LOGIN_SCRIPT));
        assertTrue(ShadowLog.getLogsForTag("TP2Sdk").stream().noneMatch(l -> l.msg.startsWith("onUserLogin")));
    }

    /** changeAccount opens the login panel and a login there reaches the same script. */
    @Test
    public void changeAccountLogsInAnother() throws Exception {
        register("tester01", "secret1");
        String second = register("tester02", "secret2");
        startGame();
        AppActivity.onLogin("");
        loginOnPanel("tester01", "secret1", 0);
        // Waiting for the first panel to close keeps the next loginOnPanel from typing into the
        // old panel.
        waitUntil(() -> shown(LoginDialog.TAG) == null);

        AppActivity.changeAccount("");
        // n = 1 selects the second login script, the first being tester01's.
        JSONObject json = loginOnPanel("tester02", "secret2", 1);
        assertEquals(second, json.getString("userId"));
        // exInfo carries the same value as in the first login.
        assertEquals("exinfo", json.getString("exInfo"));
    }

    /** The auto-login dialog's switch button tells the game through _zydoSwitchCallback, not a login. */
    @Test
    public void switchInsideSdk() throws Exception {
        register("tester01", "secret1");
        UserInfoBean saved = new UserInfoBean();
        saved.setUserName("tester01");
        saved.setUserPassword(RSAUtils.rsaEncode("secret1"));
        saved.setUserType(1);
        // Stores the account through the sdk's preference helper, with the password RSA-encoded
        // and user type 1, so onLogin finds a saved account and shows AutoLoginDialog instead of
        // the panel.
        SharedPreferUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), saved);
        startGame();
        AppActivity.onLogin("");
        waitUntil(() -> shown(AutoLoginDialog.TAG) != null);
        click(shown(AutoLoginDialog.TAG), "btn_switch_account");
        waitUntil(() -> scriptRan("window._zydoSwitchCallback("));
        settle();
        // After settling, exactly one switch script with an empty argument and no login script:
        // the switch cancels the saved-account login.
        assertEquals(1, count("window._zydoSwitchCallback('')"));
        assertEquals(0, count(LOGIN_SCRIPT));
    }

    /** exit() and the back key (on key up only) show the confirmation; cancel keeps the game. */
    @Test
    public void exitAndBackKeyAskFirst() {
        startGame();
        AppActivity.exit();
        // exit() shows a plain Dialog rather than a fragment, so it is found through ShadowDialog;
        // btn_neg dismisses it and leaves the activity running.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) byId(dialog, "txt_title")).getText().toString());
        byId(dialog, "btn_neg").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Key down alone opens nothing: the latest dialog is still the one just dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog back = ShadowDialog.getLatestDialog();
        // Key up makes a new dialog instead of showing the earlier one again.
        assertNotSame(dialog, back);
        assertTrue(back.isShowing());
        byId(back, "btn_neg").performClick();
        assertFalse(activity.isFinishing());
    }

    /** After a login, pause hides and resume shows the floating bar. */
    @Test
    public void pauseHidesResumeShowsFloatingBar() throws Exception {
        register("tester01", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The test keeps its own controller to drive pause and resume, so the inherited controller
        // field stays unset.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before login, content holds only the game's view.
        assertEquals(1, content.getChildCount());
        AppActivity.onLogin("");
        loginOnPanel("tester01", "secret1", 0);

        // The login adds one child, the floating ImageView at index 1.
        assertEquals(2, content.getChildCount());
        ImageView bar = (ImageView) content.getChildAt(1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar switches between GONE and VISIBLE, not INVISIBLE.
        controller.pause();
        assertEquals(View.GONE, bar.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
