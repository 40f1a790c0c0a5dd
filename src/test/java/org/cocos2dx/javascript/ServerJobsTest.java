/*
 * Calls the AppActivity entry points that the game's scripts use for pay and role data, and
 * UserManager's login. It then checks three places: the scripts sent back to the game, the orders
 * and roles PlatformServer keeps, and the log lines the tracking classes write, counted through
 * ShadowLog. Most tests log in as a guest first, because a pay call without a login is answered
 * unpaid and stores no order. Private fields of SDK singletons are changed by reflection, and
 * settings by setters, to reach cases the normal settings don't give; the static key changed is
 * put back in a finally block.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landeza.integrate.sdk.ZhangyuSDK;
import com.landeza.integrate.userApi.UserManager;
import com.landeza.sdk.account.LoginDialog;
import com.landeza.sdk.manager.SDKGamesManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

import standin.PlatformServer;

/** Pay, role data and the game's login server, played as the game's scripts call them. */
public class ServerJobsTest extends GameTestBase {
    /**
     * EXT is a %s slot, so String.format(PAY, "1") names the order order-1, the key that
     * PlatformServer.order looks up; tests edit this JSON with plain string replace, so the
     * replaced text must match it exactly.
     */
    private static final String PAY = "{\"EXT\":\"order-%s\",\"Server_Id\":\"s1\",\"Server_Name\":\"一区\","
            + "\"Role_Id\":\"r1\",\"Role_Grade\":\"12\",\"Role_Name\":\"勇者\",\"Role_Balance\":\"0\","
            + "\"Product_Price\":\"6\",\"IOSID\":\"gem60\",\"Product_Name\":\"60钻石\",\"Party_Name\":\"\","
            + "\"callbackURL\":\"http://127.0.0.1/notify\"}";
    /**
     * level is a number while vip is a string; a test drops vip by replacing the exact text
     * ,"vip":"3".
     */
    private static final String ROLE = "{\"level\":12,\"id\":\"r1\",\"server\":\"一区\",\"name\":\"勇者\","
            + "\"submitType\":1,\"vip\":\"3\"}";

    /**
     * Taps the quick login button and waits for the login callback script; the JSON from the first
     * { to the last } of the newest script is returned so callers can read userId.
     */
    private JSONObject loginAsGuest() throws Exception {
        startGame();
        AppActivity.onLogin("");
        waitUntil(() -> shown(LoginDialog.TAG) != null);
        click(shown(LoginDialog.TAG), "bf_quikly_login_btn");
        waitUntil(() -> scriptRan("window._zyAndroidLoginCallback("));
        String script = scripts().get(scripts().size() - 1);
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    /**
     * Counts the messages under a log tag that start with prefix; EventUtils and DCTrackingPoint
     * log one line per call, so this counts their calls.
     */
    private int count(String tag, String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void payAnswersUnpaidUnlessTheTestPays() throws Exception {
        loginAsGuest();
        // By default the order is stored but reported unpaid: the callback gets '1' and no
        // purchase event is logged.
        AppActivity.pay(String.format(PAY, "1"));
        waitUntil(() -> scriptRan("window._zyPayCallback("));
        assertEquals("window._zyPayCallback('1')", scripts().get(scripts().size() - 1));
        assertEquals("6", PlatformServer.order("order-1").get("money"));
        assertEquals(0, count("EventUtils", "setPurchase"));

        // After setPaid(true) the callback gets '0' and exactly one setPurchase line is logged.
        PlatformServer.setPaid(true);
        AppActivity.pay(String.format(PAY, "2"));
        waitUntil(() -> scripts().contains("window._zyPayCallback('0')"));
        assertEquals("gem60", PlatformServer.order("order-2").get("productId"));
        assertEquals(1, count("EventUtils", "setPurchase"));

        // a price with cents, with settings that give no Toutiao aid
        Field aid = ZhangyuSDK.class.getDeclaredField("tAId");
        // tAId is private on the ZhangyuSDK instance, so it is cleared by reflection before the
        // third payment.
        aid.setAccessible(true);
        aid.set(ZhangyuSDK.getInstance(), null);
        // Only Product_Price has the exact value "6", so the replace changes just the price, to
        // 6.5.
        AppActivity.pay(String.format(PAY, "3").replace("\"6\"", "\"6.5\""));
        waitUntil(() -> count("EventUtils", "setPurchase") == 2);
        assertEquals("6.5", PlatformServer.order("order-3").get("money"));
        // The expected line holds Product_Name twice, IOSID, count 1, a null channel, CNY, success
        // and 7 for the 6.5 price, so the whole-number amount is not the truncated 6.
        assertEquals(1, count("EventUtils", "setPurchase 60钻石 60钻石 gem60 1 null CNY true 7"));
    }

    @Test
    public void payWithAMissingKeyOrWithoutLoginStartsNoPayment() throws Exception {
        startGame();
        // With the IOSID key renamed the payment never starts: no callback script and no stored
        // order after settle.
        AppActivity.pay(String.format(PAY, "3").replace("\"IOSID\"", "\"ios\""));
        settle();
        assertFalse(scriptRan("window._zyPayCallback("));
        assertNull(PlatformServer.order("order-3"));

        // Without a login the pay call is answered unpaid; get(0) shows that it is the first
        // script of the run, and no order-4 is stored.
        AppActivity.pay(String.format(PAY, "4"));
        waitUntil(() -> scriptRan("window._zyPayCallback("));
        assertEquals("window._zyPayCallback('1')", scripts().get(0));
        assertNull(PlatformServer.order("order-4"));
    }

    @Test
    public void submitDataStoresTheRoleForTheLoggedInAccount() throws Exception {
        String userId = loginAsGuest().getString("userId");
        // A role without vip is not stored.
        AppActivity.submitData(ROLE.replace(",\"vip\":\"3\"", ""));
        settle();
        assertNull(PlatformServer.role(userId));

        AppActivity.submitData(ROLE);
        waitUntil(() -> PlatformServer.role(userId) != null);
        Map<String, String> role = PlatformServer.role(userId);
        assertEquals("勇者", role.get("roleName"));
        assertEquals("12", role.get("roleLevel"));
        assertEquals("3", role.get("vipLevel"));

        // After the token is replaced with expired, the update to 法师 is refused and the stored
        // role keeps its old name.
        SDKGamesManager.getInstance().getUserManager().getUserBean().setToken("expired");
        AppActivity.submitData(ROLE.replace("勇者", "法师"));
        settle();
        assertEquals("勇者", PlatformServer.role(userId).get("roleName"));
    }

    @Test
    public void gameLoginChecksSignAndTokenAndTellsANewAccountOnce() throws Exception {
        // PlatformServer is restarted through main before the guest login, which the test then
        // expects to count as a new account: isIsregister is true and createAccount is logged
        // once.
        PlatformServer.stop();
        PlatformServer.main(new String[0]);
        JSONObject first = loginAsGuest();
        assertTrue(UserManager.getInstance().isIsregister());
        assertEquals(1, count("DCTrackingPoint", "createAccount"));

        // Logging in again with the guest's platform token gives the same userId, clears
        // isIsregister and logs no second createAccount; logins marks where the new script will
        // appear.
        String platformToken = SDKGamesManager.getInstance().getUserManager().getUserBean().getToken();
        int logins = scripts().size();
        UserManager.getInstance().login("{\"token\":\"" + platformToken + "\",\"sdk\":\"900008\"}", activity, "900008");
        waitUntil(() -> scripts().size() > logins);
        assertFalse(UserManager.getInstance().isIsregister());
        // The regex strips everything before the first { and after the last }, leaving the JSON of
        // the login callback.
        assertEquals(first.getString("userId"), new JSONObject(scripts().get(logins).replaceAll("^[^{]*|[^}]*$", "")).getString("userId"));
        assertEquals(1, count("DCTrackingPoint", "createAccount"));

        // An unknown token, then a wrong appKey, must each fail without sending a script; the
        // static appKey is restored in finally so later tests see its original value.
        UserManager.getInstance().login("{\"token\":\"unknown\",\"sdk\":\"900008\"}", activity, "900008");
        settle();
        Field appKey = UserManager.class.getDeclaredField("appKey");
        appKey.setAccessible(true);
        Object key = appKey.get(null);
        appKey.set(null, "not-the-key");
        try {
            UserManager.getInstance().login("{\"token\":\"" + platformToken + "\",\"sdk\":\"900008\"}", activity, "900008");
            settle();
        } finally {
            appKey.set(null, key);
        }
        // Only the one good re-login added a script.
        assertEquals(logins + 1, scripts().size());
    }
}
