package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.landeza.sdk.account.LoginDialog;

import org.junit.Test;

public class SmokeTest extends GameTestBase {
    @Test
    public void guestLoginReachesScript() {
        startGame();
        AppActivity.onLogin("");
        waitUntil(() -> shown(LoginDialog.TAG) != null);
        LoginDialog login = shown(LoginDialog.TAG);
        click(login, "bf_quikly_login_btn");
        waitUntil(() -> scriptRan("window._zyAndroidLoginCallback("));
        System.out.println(scripts());
        assertTrue(true);
    }
}
