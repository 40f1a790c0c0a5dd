/*
 * Tests of the sdk login screens as a user and the game meet them. They cover the login panel with
 * its input checks, guest login and saved-account drop-down, the auto-login dialog on later
 * starts, the forgot-password flow, the close and back controls, and the panel's width against the
 * register dialogs. Small helpers open the panel (openPanel starts the game, loginPanel runs any
 * opener), log in and wait for an exact login count, and restart acts as a new process that keeps
 * the preferences. Accounts persist on PlatformServer and in z_account, so tests check both the
 * scripts the game heard and savedNames.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.landeza.sdk.account.*;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.bean.UserInfoModel;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.encrypt.RSAUtils;
import com.landeza.sdk.utils.string.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.PlatformServer;

/** The login panel, the auto-login dialog and the forgot-password dialog, played by a user and the game. */
public class LoginScreensTest extends GameTestBase {
    /**
     * Used to register a phone account and then typed into the forgot-password dialog, where the
     * answer must show it masked to its first three and last four digits.
     */
    private static final String PHONE = "13812345678";

    @Test
    public void accountLoginChecksInputThenLogsIn() throws Exception {
        register("tester01", "secret1");
        LoginDialog login = openPanel();
        // Each row is account, password and the name of the string the toast must show; each is
        // asserted right after the click with no wait, so these checks happen before any request.
        String[][] refused = {{"", "", "ui_bind_account_input_account"}, {"abc", "", "error_004_account_length"},
                {"tester01", "", "error_003_password_empty"}, {"tester01", "12345", "error_005_password_length"}};
        for (String[] input : refused) {
            type(login, "bf_login_username_et", input[0]);
            type(login, "bf_login_password_et", input[1]);
            click(login, "bf_login_btn");
            assertEquals(text(input[2]), ShadowToast.getTextOfLatestToast());
        }
        // The account field still holds tester01 from the last row; only the password changes.
        type(login, "bf_login_password_et", "wrong12");
        click(login, "bf_login_btn");
        waitUntil(() -> ShadowToast.showedToast(text("error_102_account_password_error")));
        assertTrue(ShadowToast.showedToast("账号登录失败！"));
        // A refused login brings up a new panel instance, so the old reference is stale and the
        // panel is read again through shown.
        assertNotSame(login, await(LoginDialog.TAG));
        // A refused login saves nothing.
        assertTrue(savedNames().isEmpty());
        login = shown(LoginDialog.TAG);
        type(login, "bf_login_username_et", "tester01");
        type(login, "bf_login_password_et", "secret1");
        click(login, "bf_login_btn");
        waitUntil(() -> !savedNames().isEmpty()); // answered; the panel would close 1.5 s later
        recreate(); // a configuration change: the panel comes back and logs in again; the game hears once
        // Waits for exactly one login script in total, so the second answer from the recreated
        // panel must not reach the game again.
        loginOnPanel(await(LoginDialog.TAG), "tester01", "secret1", 1);
        assertNull(shown(LoginDialog.TAG));
        // Saved once despite the two successful answers.
        assertEquals(List.of("tester01"), savedNames());
        assertTrue(ShadowToast.showedToast(text("hint_login_normal")));
        assertTrue(successViewShown("tester01"));
        assertTrue(floatBarShown());
    }

    @Test
    public void quickLoginRegistersGuestOnceThenReusesIt() throws Exception {
        // Guest login needs no registration beforehand.
        click(openPanel(), "bf_quikly_login_btn");
        waitUntil(() -> logins() == 1);
        assertTrue(ShadowToast.showedToast(text("hint_guest_login")));
        List<String> names = savedNames();
        // The guest name is zy followed by six digits, saved as the only account.
        assertTrue(names.size() == 1 && names.get(0).matches("zy\\d{6}"));
        // A second quick login through changeAccount must reuse the saved guest: the saved list is
        // unchanged and both scripts carry the same userId.
        click(loginPanel(() -> AppActivity.changeAccount("")), "bf_quikly_login_btn");
        waitUntil(() -> logins() == 2);
        assertEquals(names, savedNames());
        assertEquals(userId(scripts().get(0)), userId(scripts().get(1)));
    }

    @Test // saved accounts are listed newest first
    public void savedAccountsDropDownPicksAndDeletes() throws Exception {
        register("tester01", "secret1");
        register("tester02", "secret2");
        // loginOnPanel waits for an exact total, so the first login waits for 1 and the second for
        // 2.
        loginOnPanel(openPanel(), "tester01", "secret1", 1);
        loginOnPanel(loginPanel(() -> AppActivity.changeAccount("")), "tester02", "secret2", 2);
        assertEquals(List.of("tester02", "tester01"), savedNames());
        LoginDialog login = loginPanel(() -> AppActivity.changeAccount(""));
        // The reopened panel is prefilled with the newest saved account and its password.
        assertFields(login, "tester02", "secret2");
        ListView list = openDropDown(login);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the older account; clicking it fills both fields.
        list.getAdapter().getView(1, null, list).performClick();
        assertFields(login, "tester01", "secret1");

        list = openDropDown(login);
        // Deleting row 0, the newest account, goes through a confirmation; afterwards only
        // tester01 remains and the fields keep it.
        list.getAdapter().getView(0, null, list).findViewById(id("delete")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id("btn_pos")).performClick(); // the delete confirm
        assertEquals(List.of("tester01"), savedNames());
        assertFields(login, "tester01", "secret1");
        list = openDropDown(login);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test // the next starts, with the right saved password, the switch button, a wrong saved password
    public void autoLoginOnNextStarts() throws Exception {
        register("tester01", "secret1");
        loginOnPanel(openPanel(), "tester01", "secret1", 1);
        // Read before restart, which clears the log; after each restart logins() counts from zero
        // again.
        String firstUser = userId(scripts().get(0));
        restart();
        // With a saved account onLogin shows AutoLoginDialog, which names the account.
        assertEquals("tester01", ((TextView) view(autoLogin(), "txt_account")).getText().toString());
        // Holding the recreate until the user bean is set means the answer has arrived, so the
        // recreated dialog's login is a second one.
        waitUntil(() -> SDKGamesManager.getInstance().getUserManager().getUserBean() != null); // answered
        recreate(); // a configuration change: the dialog comes back and logs in again; the game hears once
        assertEquals("tester01", ((TextView) view(await(AutoLoginDialog.TAG), "txt_account")).getText().toString());
        waitUntil(() -> logins() == 1);
        assertEquals(firstUser, userId(scripts().get(0)));
        assertNull(shown(AutoLoginDialog.TAG));
        settle();
        // Still one login after settling: the second success is not passed to the game.
        assertEquals(1, logins());
        assertTrue(ShadowToast.showedToast(text("hint_login_normal")));
        assertTrue(floatBarShown());

        restart();
        click(autoLogin(), "btn_switch_account");
        waitUntil(() -> scriptRan("window._zydoSwitchCallback("));
        assertNull(shown(AutoLoginDialog.TAG));
        settle();
        assertNull(shown(LoginDialog.TAG));
        // The switch ends the dialog with a switch script and opens nothing else, neither panel
        // nor login.
        assertEquals(0, logins());

        // Overwrites the saved list with a wrong password, so the next auto login is refused and
        // falls back to the panel with both the error and the failure toasts.
        saveAccount("tester01", "wrong12");
        restart();
        autoLogin();
        await(LoginDialog.TAG);
        assertNull(shown(AutoLoginDialog.TAG));
        assertTrue(ShadowToast.showedToast(text("error_102_account_password_error")));
        assertTrue(ShadowToast.showedToast("账号登录失败！"));

        ShadowToast.reset(); // the server does not answer: the panel again, and the game hears of the failure
        PlatformServer.stop();
        restart();
        autoLogin();
        await(LoginDialog.TAG);
        // As with a wrong password, the auto-login dialog gives way to the panel.
        assertNull(shown(AutoLoginDialog.TAG));
        assertTrue(ShadowToast.showedToast("账号登录失败！"));
    }

    @Test
    public void forgotPasswordChecksAccountThenSendsCode() throws Exception {
        register("tester01", "secret1");
        // A code is requested for PHONE, and the server's last code for it registers a phone
        // account with registerType 3 and no user name.
        post("sendCode", "phoneNumber", PHONE);
        post("register", "registerType", "3", "userName", "", "password", CryptogramUtil.encryptMD5("secret1"),
                "accountType", "0", "phoneNumber", PHONE, "code", PlatformServer.lastCode(PHONE), "email", "");
        click(openPanel(), "bf_btn_forgot_pwd");
        ForgetPwdDialog forget = await(ForgetPwdDialog.TAG);
        click(forget, "bf_next_btn");
        // Next with an empty account is rejected before any request.
        assertEquals(text("ui_bind_account_input_account"), ShadowToast.getTextOfLatestToast());
        // Three answers: an unknown account, an account registered by name (error_106), and the
        // phone account, whose message puts the masked number between two resource strings.
        assertEquals(text("error_105_account_inexistence"), forgetAnswer(forget, "nobody01"));
        assertEquals(text("error_106"), forgetAnswer(forget, "tester01"));
        assertEquals(text("details_already_send_phone_1") + "【138****5678】" + text("details_already_send_phone_2"),
                forgetAnswer(forget, PHONE));
        // Confirming the answer replaces ForgetPwdDialog with the verification dialog.
        ShadowDialog.getLatestDialog().findViewById(id("btn_pos")).performClick();
        await(ForgetPwdVertifyDialog.TAG);
        assertNull(shown(ForgetPwdDialog.TAG));
    }

    @Test
    public void closeAndBackControls() {
        startGame();
        for (String control : new String[] {"bf_login_back", "back_login"}) {
            // The panel is reopened through onLogin on each loop; a control on the forgot-password
            // dialog returns to the panel, and the same control on the panel closes it.
            click(loginPanel(() -> AppActivity.onLogin("")), "bf_btn_forgot_pwd");
            waitUntil(() -> shown(ForgetPwdDialog.TAG) != null && shown(LoginDialog.TAG) == null);
            click(shown(ForgetPwdDialog.TAG), control);
            waitUntil(() -> shown(ForgetPwdDialog.TAG) == null && shown(LoginDialog.TAG) != null);
            click(shown(LoginDialog.TAG), control);
            waitUntil(() -> shown(LoginDialog.TAG) == null);
        }
    }


    @Test // on the default screen, with the shipped settings, then the overseas ones
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
    public void panelIsAsWideAsRegisterDialog() throws Exception {
        register("tester01", "secret1");
        loginOnPanel(openPanel(), "tester01", "secret1", 1);
        LoginDialog login = loginPanel(() -> AppActivity.changeAccount(""));
        // The first loop opens RegisterPhoneDialog under the shipped settings; setIsAbroad("true")
        // makes the second loop's register button open RegisterDialog.
        for (String registerTag : new String[] {RegisterPhoneDialog.TAG, RegisterDialog.TAG}) {
            View back = view(login, "back_login"), title = view(login, "bf_tv_title");
            EditText account = view(login, "bf_login_username_et");
            // The back arrow must end left of the title, and the account hint, measured with the
            // field's own paint, must fit within the field's text area.
            assertTrue(back.getRight() <= title.getLeft());
            assertTrue(account.getPaint().measureText(account.getHint().toString())
                    <= account.getWidth() - account.getTotalPaddingLeft() - account.getTotalPaddingRight());
            openDropDown(login);
            PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The drop-down is exactly as wide as the account field.
            assertEquals(account.getWidth(), dropDown.getWidth());
            dropDown.dismiss();
            int width = login.getView().getWidth();
            click(login, "cg_register_user_btn");
            DialogFragment register = await(registerTag);
            // The register dialog must be exactly as wide as the panel that opened it.
            assertEquals(register.getView().getWidth(), width);
            SDKGamesManager.getInstance().getPropertiesBean().setIsAbroad("true");
            click(register, "back_login");
            // back_login brings a new panel instance, so login is read again for the next loop.
            login = await(LoginDialog.TAG);
        }
    }

    private LoginDialog loginPanel(Runnable open) { open.run(); return await(LoginDialog.TAG); }
    private LoginDialog openPanel() { startGame(); return loginPanel(() -> AppActivity.onLogin("")); }
    /**
     * Expects a saved account; otherwise await fails after waitUntil's limit.
     */
    private AutoLoginDialog autoLogin() { AppActivity.onLogin(""); return await(AutoLoginDialog.TAG); }

    /**
     * logins is the total expected since the log was last cleared, not a zero-based index; the
     * wait is for equality, so an extra login script makes it time out.
     */
    private void loginOnPanel(LoginDialog login, String name, String password, int logins) {
        type(login, "bf_login_username_et", name);
        type(login, "bf_login_password_et", password);
        click(login, "bf_login_btn");
        waitUntil(() -> logins() == logins);
    }

    /** A new process: the activity goes, the statics start fresh (as in the base), the preferences stay. */
    private void restart() throws Exception {
        // The activity is finished, statics and log reset, and a new activity started;
        // PlatformServer and the z_account preferences carry over.
        activity.finish();
        newProcess();
        ShadowLog.clear();
        startGame();
    }


    /**
     * Replaces the whole saved list with one account, written straight to z_account/userInfo as
     * Gson JSON with an RSA-encoded password; commit writes synchronously, so the next start reads
     * it.
     */
    private static void saveAccount(String name, String password) {
        UserInfoBean bean = new UserInfoBean();
        bean.setUserName(name);
        bean.setUserPassword(RSAUtils.rsaEncode(password));
        bean.setUserType(1);
        UserInfoModel model = new UserInfoModel();
        model.getUserInfoBeans().add(bean);
        RuntimeEnvironment.getApplication().getSharedPreferences("z_account", 0).edit()
                .putString("userInfo", new Gson().toJson(model)).commit();
    }

    /** The names of the saved accounts, as the preferences hold them. */

    private int id(String name) { return ResourceUtil.getId(activity, name); }

    /**
     * Strips the prefix plus one character and the last two characters, as the login parsers do,
     * and returns userId as a string.
     */
    private static String userId(String loginScript) throws Exception {
        return new JSONObject(loginScript.substring(LOGIN_SCRIPT.length() + 1, loginScript.length() - 2)).getString("userId");
    }

    private void assertFields(LoginDialog login, String name, String password) {
        assertEquals(name, ((TextView) view(login, "bf_login_username_et")).getText().toString());
        assertEquals(password, ((TextView) view(login, "bf_login_password_et")).getText().toString());
    }

    private ListView openDropDown(LoginDialog login) {
        click(login, "bf_pop_Rl"); // a PopupWindow holding a ListView of LoginPopAdpter items
        // Reads the latest popup the app showed, so it must follow the click directly; its content
        // view is the list itself.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The message of the sdk AlertDialog that answers a request for the account's code. */
    private String forgetAnswer(ForgetPwdDialog forget, String account) {
        type(forget, "bf_username_et", account);
        click(forget, "bf_next_btn"); // the progress dialog shows until the answer's AlertDialog
        // txt_msg is what tells the answer's dialog apart from the progress dialog shown first.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(id("txt_msg")) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id("txt_msg"))).getText().toString();
    }

    private boolean successViewShown(String name) {
        // Searches every toast shown since the last reset for one with a view whose
        // login_photo_name text equals name; toasts with no view are skipped.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().map(Toast::getView)
                .anyMatch(v -> v != null
                        && name.equals(((TextView) v.findViewById(id("login_photo_name"))).getText().toString()));
    }

    /** The floating bar: the ImageView the sdk adds last to the game's view. */
    private boolean floatBarShown() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // Compares the exact class, so an ImageView subclass does not count; before login the last
        // child is the game's own view, which fails the check.
        return last.getClass() == ImageView.class && last.getVisibility() == View.VISIBLE;
    }
}
