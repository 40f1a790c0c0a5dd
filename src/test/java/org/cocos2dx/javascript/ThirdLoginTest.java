/*
 * Tests the Facebook and Google buttons of the login panel against AccessToken and
 * GoogleSignInAccount, whose static current account decides the outcome: a set account is signed
 * in at once, and none gives a cancel. Each test sets those accounts and the SDKGamesManager
 * settings, starts the game and opens the panel through AppActivity.onLogin. It then checks the
 * login count, the saved names and the dialogs left showing. The local openLoginPanel waits for a
 * panel other than the one already shown, because a finished or refused login may leave or replace
 * a panel.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.landeza.sdk.account.AutoLoginDialog;
import com.landeza.sdk.account.LoginDialog;
import com.landeza.sdk.manager.SDKGamesManager;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.widget.FlippingLoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Facebook and Google buttons of the login panel with overseas settings. */
public class ThirdLoginTest extends GameTestBase {
    @Test
    public void signedInAccountsLogInAndAutoLoginAgain() throws Exception {
        // Both accounts are set before the game starts, so each button signs in at once with no
        // sign-in screen.
        AccessToken.setCurrentAccessToken(new AccessToken("123"));
        GoogleSignInAccount.setSignedInAccount(new GoogleSignInAccount("456"));
        startOverseas();
        click(openLoginPanel(), "fb_login_btn");
        waitUntil(() -> logins() == 1);
        // Each name is the provider prefix plus the account id, and savedNames lists the newest
        // first.
        assertEquals(Arrays.asList("fb_123"), savedNames());
        click(openLoginPanel(), "google_login_btn");
        waitUntil(() -> logins() == 2);
        assertEquals(Arrays.asList("google_456", "fb_123"), savedNames());
        String googleUser = userIdOfLastLogin();
        assertNotNull(googleUser);

        // After newProcess, onLogin shows AutoLoginDialog for the last account instead of the
        // panel and logs the same Google userId in again.
        newProcess();
        startOverseas();
        AppActivity.onLogin("");
        waitUntil(() -> shown(AutoLoginDialog.TAG) != null);
        assertEquals("google_456", ((TextView) view(shown(AutoLoginDialog.TAG), "txt_account")).getText().toString());
        waitUntil(() -> logins() == 3);
        assertEquals(googleUser, userIdOfLastLogin());
        assertNull(shown(LoginDialog.TAG));
    }

    @Test
    public void nobodySignedInKeepsPanel() {
        startOverseas();
        LoginDialog login = openLoginPanel();
        // With no account set both providers cancel: each click gives error_000, and afterwards
        // the same panel stays, no FlippingLoadingDialog is left showing and nobody is logged in.
        assertEquals(text("error_000_unknown_error"), toastAfter(() -> click(login, "fb_login_btn")));
        assertEquals(text("error_000_unknown_error"), toastAfter(() -> click(login, "google_login_btn")));
        settle();
        assertSame(login, shown(LoginDialog.TAG));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof FlippingLoadingDialog && dialog.isShowing());
        }
        assertEquals(0, logins());
    }

    @Test
    public void thirdPartyRowFollowsSettings() {
        startGame();
        LoginDialog login = openLoginPanel();
        // With default settings the third-party row is hidden.
        assertEquals(View.GONE, view(login, "ll_other_login").getVisibility());
        click(login, "bf_login_back");
        // Settings are changed with the panel closed and take effect when it reopens; as the
        // assertions show, 3004 leaves only the Facebook button and 3003 only the Google one.
        SDKGamesManager.getInstance().getPropertiesBean().setIsAbroad("true");
        SDKGamesManager.getInstance().getPropertiesBean().setThirdArr("3004");
        login = openLoginPanel();
        assertEquals(View.VISIBLE, view(login, "ll_other_login").getVisibility());
        assertEquals(View.VISIBLE, view(login, "fb_login_btn").getVisibility());
        assertEquals(View.GONE, view(login, "google_login_btn").getVisibility());
        click(login, "bf_login_back");
        SDKGamesManager.getInstance().getPropertiesBean().setThirdArr("3003");
        login = openLoginPanel();
        assertEquals(View.GONE, view(login, "fb_login_btn").getVisibility());
        assertEquals(View.VISIBLE, view(login, "google_login_btn").getVisibility());
    }

    /** A fb_ name already held with another password: the server refuses, the panel comes back and nothing is saved. */
    @Test
    public void refusedThirdLoginReopensPanel() throws Exception {
        // fb_123, the name a Facebook login for id 123 takes, is registered first with its own
        // password, so the server refuses the Facebook login.
        post("register", "registerType", "1", "userName", "fb_123", "password", CryptogramUtil.encryptMD5("secret1"),
                "accountType", "0", "phoneNumber", "", "code", "", "email", "");
        AccessToken.setCurrentAccessToken(new AccessToken("123"));
        startOverseas();
        LoginDialog login = openLoginPanel();
        // The refusal shows error_102 and a second toast, replaces the panel with a new
        // LoginDialog and saves no name.
        assertEquals(text("error_102_account_password_error"), toastAfter(() -> click(login, "fb_login_btn")));
        waitUntil(() -> shown(LoginDialog.TAG) != null && shown(LoginDialog.TAG) != login);
        assertTrue(ShadowToast.showedToast("账号登录失败！"));
        assertEquals(0, logins());
        assertEquals(new ArrayList<String>(), savedNames());
    }

    /** startGame() with the overseas settings, set before the login panel opens. */
    private void startOverseas() {
        startGame();
        SDKGamesManager.getInstance().getPropertiesBean().setIsAbroad("true");
    }

    private LoginDialog openLoginPanel() {
        // Remembering the panel already shown lets the wait skip it and return only a newly opened
        // one.
        LoginDialog old = shown(LoginDialog.TAG);
        AppActivity.onLogin("");
        waitUntil(() -> shown(LoginDialog.TAG) != null && shown(LoginDialog.TAG) != old);
        return shown(LoginDialog.TAG);
    }

    private String userIdOfLastLogin() {
        List<String> logins = loginScripts();
        // Takes the digits of the first "userId":"…" in the newest login script, so
        // "userId":"1024" gives 1024; a missing or non-numeric id gives null.
        Matcher m = Pattern.compile("\"userId\":\"(\\d+)\"").matcher(logins.get(logins.size() - 1));
        return m.find() ? m.group(1) : null;
    }

}
