/*
 * Drives the account dialogs of the login panel through their views as a player would, and checks
 * each outcome by the toast, the next dialog shown, the game script that runs or what
 * PlatformServer holds. Most tests seed accounts on the server with post before startGame. Some
 * then change SDKGamesManager settings before the first dialog opens: with isAbroad unset the
 * register button opens the phone form, and with "true" it opens the account form. Each form gets
 * wrong input first and the right input last, so it stays open through every refusal and only the
 * final click may close it. openLoginPanel and open chain the dialogs, each waiting until the
 * dialog of a given tag is shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.landeza.sdk.account.AutoLoginDialog;
import com.landeza.sdk.account.ForgetPwdDialog;
import com.landeza.sdk.account.ForgetPwdVertifyDialog;
import com.landeza.sdk.account.LoginDialog;
import com.landeza.sdk.account.RegisterDialog;
import com.landeza.sdk.account.RegisterPhoneDialog;
import com.landeza.sdk.account.WebViewDialog;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.string.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.PlatformServer;

/** The register, reset-password and agreement dialogs, opened from the login panel. */
public class RegisterDialogsTest extends GameTestBase {

    @Test
    public void registerByPhoneLogsIn() throws Exception {
        // taken is registered before the game starts so the form meets an existing account; phone
        // is new and is the account the test finally registers.
        String taken = "13900139000", phone = "13800138000";
        registerPhone(taken, "secret9");
        startGame();
        SDKGamesManager.getInstance().getPropertiesBean().setIsAbroad(null); // settings without isAbroad: at home
        RegisterPhoneDialog dialog = open(openLoginPanel(), "cg_register_user_btn", RegisterPhoneDialog.TAG);
        type(dialog, "et_phone_number", taken);
        // Asking for a code for the taken number still succeeds; the refusal comes only when the
        // form is submitted.
        assertEquals(text("ui_get_success"), toastAfter(() -> click(dialog, "btn_verification_code")));
        type(dialog, "et_verification_code", PlatformServer.lastCode(taken));
        type(dialog, "bf_register_password_et", "secret1");
        // The checkbox is still unticked here, so the agreement refusal comes before the duplicate
        // account is reported; ticking it next lets the same click reach the duplicate check.
        assertEquals(text("please_agree_agreement"), toastAfter(() -> click(dialog, "btn_verify_and_login")));
        click(dialog, "checkbox");
        assertEquals(text("error_101_acconut_already_exist"), toastAfter(() -> click(dialog, "btn_verify_and_login")));

        type(dialog, "et_phone_number", phone);
        toastAfter(() -> click(dialog, "btn_verification_code"));
        String code = PlatformServer.lastCode(phone);
        // Picks a code sure to differ from the one issued: if lastCode gave 000000 the test types
        // 111111, otherwise 000000, so error_109 must follow.
        type(dialog, "et_verification_code", code.equals("000000") ? "111111" : "000000");
        assertEquals(text("error_109"), toastAfter(() -> click(dialog, "btn_verify_and_login")));
        type(dialog, "et_verification_code", code);
        click(dialog, "btn_verify_and_login");
        // Success shows AutoLoginDialog and closes the form; LOGIN_SCRIPT running and the saved
        // name confirm that the new account is logged in and remembered.
        waitUntil(() -> shown(AutoLoginDialog.TAG) != null);
        assertNull(shown(RegisterPhoneDialog.TAG));
        waitUntil(() -> scriptRan(LOGIN_SCRIPT));
        assertTrue(savedNames().contains(phone));
    }

    @Test
    public void registerAccountOverseasLogsIn() throws Exception {
        // tester01 exists beforehand for the duplicate check, and the overseas setting makes the
        // register button open the account form rather than the phone form.
        register("tester01", "secret1");
        startGame();
        SDKGamesManager.getInstance().getPropertiesBean().setIsAbroad("true");
        RegisterDialog dialog = open(openLoginPanel(), "cg_register_user_btn", RegisterDialog.TAG);
        // The agreement is ticked first, so every later refusal comes from the fields.
        click(dialog, "checkbox");
        type(dialog, "bf_register_username_et", "player01");
        type(dialog, "bf_register_password_et", "secret1");
        type(dialog, "bf_register_password_et_again", "secret2");
        // Each refusal changes one field: here the passwords differ, next the name is taken, then
        // the name is too short.
        assertEquals(text("error_006_two_password_unlike"), toastAfter(() -> click(dialog, "bf_register_btn")));
        type(dialog, "bf_register_password_et_again", "secret1");
        type(dialog, "bf_register_username_et", "tester01");
        assertEquals(text("error_101_acconut_already_exist"), toastAfter(() -> click(dialog, "bf_register_btn")));
        type(dialog, "bf_register_username_et", "abc");
        // abc, at three characters, is refused for its length.
        assertEquals(text("error_004_account_length"), toastAfter(() -> click(dialog, "bf_register_btn")));

        // Restoring player01 with matching passwords lets the last click register and log in.
        type(dialog, "bf_register_username_et", "player01");
        click(dialog, "bf_register_btn");
        waitUntil(() -> shown(AutoLoginDialog.TAG) != null);
        waitUntil(() -> scriptRan(LOGIN_SCRIPT));
        assertTrue(savedNames().contains("player01"));
    }

    @Test
    public void resetPasswordWithSentCode() throws Exception {
        String phone = "13700137000";
        // The account exists with oldpass1 before the game starts; the test ends by showing that
        // only newpass1 still logs in.
        registerPhone(phone, "oldpass1");
        startGame();
        ForgetPwdDialog forget = open(openLoginPanel(), "bf_btn_forgot_pwd", ForgetPwdDialog.TAG);
        type(forget, "bf_username_et", phone);
        click(forget, "bf_next_btn");
        // The confirm button is on a plain dialog, not a tagged DialogFragment, so it is found by
        // resource id on ShadowDialog's latest dialog once that view appears.
        int confirm = ResourceUtil.getId(activity, "btn_pos");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        waitUntil(() -> shown(ForgetPwdVertifyDialog.TAG) != null);
        ForgetPwdVertifyDialog verify = shown(ForgetPwdVertifyDialog.TAG);
        // After the confirm step the server holds a code for the phone; a different code is typed
        // first to get error_109.
        String code = PlatformServer.lastCode(phone);
        type(verify, "bf_verfication_et", code.equals("000000") ? "111111" : "000000");
        type(verify, "bf_bind_pwd_et", "newpass1");
        assertEquals(text("error_109"), toastAfter(() -> click(verify, "bf_next_btn")));
        type(verify, "bf_verfication_et", code);
        assertEquals(text("hint_reset_pwd_success"), toastAfter(() -> click(verify, "bf_next_btn")));
        // A successful reset closes the verify dialog, and the login panel comes back.
        assertNull(shown(ForgetPwdVertifyDialog.TAG));

        waitUntil(() -> shown(LoginDialog.TAG) != null);
        LoginDialog login = shown(LoginDialog.TAG);
        type(login, "bf_login_username_et", phone);
        type(login, "bf_login_password_et", "oldpass1");
        // The old password is refused with error_102 and the panel is replaced, so the test waits
        // for a LoginDialog other than login before typing again.
        assertEquals(text("error_102_account_password_error"), toastAfter(() -> click(login, "bf_login_btn")));
        waitUntil(() -> shown(LoginDialog.TAG) != null && shown(LoginDialog.TAG) != login);
        LoginDialog again = shown(LoginDialog.TAG);
        type(again, "bf_login_username_et", phone);
        type(again, "bf_login_password_et", "newpass1");
        click(again, "bf_login_btn");
        waitUntil(() -> scriptRan(LOGIN_SCRIPT));
    }

    @Test
    public void agreementLinkShowsServedPage() throws Exception {
        startGame();
        RegisterPhoneDialog register = open(openLoginPanel(), "cg_register_user_btn", RegisterPhoneDialog.TAG);
        // The agreement link opens a WebViewDialog over the phone form; the form stays behind and
        // is still shown after the back button.
        WebViewDialog web = open(register, "tv_regist_agreement", WebViewDialog.TAG);
        assertEquals(text("ui_regist_agreement"), ((TextView) view(web, "bf_tv_title")).getText().toString());
        String url = shadowOf((WebView) view(web, "webview")).getLastLoadedUrl();
        // The page is also fetched over HTTP to check that the loaded address is served: status
        // 200, an HTML content type and a body holding the dialog's title text.
        assertEquals(URL + "userProtocol.html", url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        assertTrue(conn.getContentType().startsWith("text/html"));
        try (InputStream in = conn.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text("ui_regist_agreement")));
        }
        click(web, "bf_login_back");
        waitUntil(() -> shown(WebViewDialog.TAG) == null);
        assertNotNull(shown(RegisterPhoneDialog.TAG));

        // a configuration change: the form comes back, and its link opens on the new activity
        recreate();
        // The form is fetched by tag again instead of reusing register, and the reloaded address
        // must equal url from before the change.
        web = open(await(RegisterPhoneDialog.TAG), "tv_regist_agreement", WebViewDialog.TAG);
        assertEquals(url, shadowOf((WebView) view(web, "webview")).getLastLoadedUrl());
    }

    /** The phone form checks its input before asking the server, and a lost connection says so. */
    @Test
    public void phoneFormRefusesIncompleteInputAndLostConnection() {
        startGame();
        RegisterPhoneDialog dialog = open(openLoginPanel(), "cg_register_user_btn", RegisterPhoneDialog.TAG);
        // Ticking the agreement first keeps its refusal out of the way, so each toast below comes
        // from a field check.
        click(dialog, "checkbox");
        // With no phone number typed, the code button is refused.
        assertEquals(text("ui_input_phone_err"), toastAfter(() -> click(dialog, "btn_verification_code")));
        type(dialog, "et_phone_number", "13600136000");
        type(dialog, "bf_register_password_et", "secret1");
        // A phone and password but no code: the submit asks for the code.
        assertEquals(text("ui_hint_input_ver"), toastAfter(() -> click(dialog, "btn_verify_and_login")));
        type(dialog, "et_verification_code", "123456");
        type(dialog, "bf_register_password_et", "12345");
        // A five-character password is refused for length even with a code filled in.
        assertEquals(text("error_005_password_length"), toastAfter(() -> click(dialog, "btn_verify_and_login")));
        // lastCode is still null for this number, so none of the refusals above made the server
        // issue a code.
        assertNull(PlatformServer.lastCode("13600136000"));

        // With PlatformServer stopped the code request gives the not-connected toast, and the form
        // stays open for another try.
        PlatformServer.stop();
        assertEquals(text("error_net_not_connected"), toastAfter(() -> click(dialog, "btn_verification_code")));
        assertNotNull(shown(RegisterPhoneDialog.TAG));
    }

    /**
     * AppActivity.onLogin with an empty argument is the game's login call. Unlike the helper in
     * ThirdLoginTest, this one does not wait for a new instance, so it may return a panel that was
     * already showing.
     */
    private LoginDialog openLoginPanel() {
        AppActivity.onLogin("");
        waitUntil(() -> shown(LoginDialog.TAG) != null);
        return shown(LoginDialog.TAG);
    }

    /** Clicks a view of one dialog and returns the dialog it opens. */
    private <T extends android.app.DialogFragment> T open(android.app.DialogFragment from, String button, String tag) {
        // Returns whatever dialog is shown under tag after the click; T is inferred from the
        // caller's variable, which must match that dialog's class.
        click(from, button);
        waitUntil(() -> shown(tag) != null);
        return shown(tag);
    }

    /** An account registered earlier by phone. */
    private static void registerPhone(String phone, String password) throws Exception {
        // sendCode comes first so lastCode has a code to pass to register; the phone also serves
        // as user name, and the password is sent as its CryptogramUtil.encryptMD5 hash.
        post("sendCode", "phoneNumber", phone);
        post("register", "registerType", "3", "userName", phone, "password", CryptogramUtil.encryptMD5(password),
                "accountType", "0", "phoneNumber", phone, "code", PlatformServer.lastCode(phone), "email", "");
    }
}
