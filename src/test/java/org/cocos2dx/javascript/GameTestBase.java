/*
 * Shared Robolectric fixture for the game's integration tests. Before each test it resets the
 * process-wide statics, clears the cached sign-in accounts, starts PlatformServer and clears the
 * log; after each test it stops the server. Tests then call startGame to build the AppActivity and
 * drive its dialogs through view, type and click, which look up views by resource name. Server
 * answers arrive on worker threads, so tests poll with waitUntil or settle. Results are read back
 * indirectly: scripts from log entries tagged JS, toasts from ShadowToast and saved accounts from
 * the z_account preferences, while register and post reach the server directly over HTTP.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.bean.UserInfoModel;
import com.landeza.sdk.utils.encrypt.CryptogramUtil;
import com.landeza.sdk.utils.string.ResourceUtil;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/**
 * Starts the stand-in server and the game as the launcher does; the static state that the app keeps for the
 * life of its process is reset, since Robolectric runs every test in one process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** The settings' url: where the app finds the stand-in server. */
    protected static final String URL = setting("url");
    /**
     * Prefix of every login script; the parsers drop this prefix, one more character after it and
     * the last two characters before reading the rest as a JSON object.
     */
    protected static final String LOGIN_SCRIPT = "window._zyAndroidLoginCallback(";
    /**
     * Set by startGame and replaced by recreate; shown, view, text and savedNames all read it, so
     * a test must start the game (or assign it) before using them.
     */
    protected AppActivity activity;
    /**
     * Only startGame sets this, and recreate uses it, so recreate needs startGame first.
     */
    protected ActivityController<AppActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Statics are reset first so that no object an earlier test left in a static field
        // survives into this one.
        newProcess();
        // The Facebook access token and Google signed-in account are static as well and would
        // otherwise carry a signed-in user from one test to the next.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        com.google.android.gms.auth.api.signin.GoogleSignInAccount.setSignedInAccount(null);
        // The server has to be up before the test body calls register or post, which connect
        // synchronously.
        PlatformServer.start();
        // Clearing the log empties scripts(), so login counts start at zero for this test.
        ShadowLog.clear();
    }

    @After
    public void stopServer() {
        PlatformServer.stop();
    }

    /**
     * Reloads developer_config.properties on every call, resolved from the working directory; a
     * missing key yields null. The IOException is wrapped as unchecked so the method can run in
     * URL's static initializer.
     */
    protected static String setting(String key) {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/developer_config.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings.getProperty(key);
    }

    /** The statics a new process starts with; the saved preferences and the server stay. */
    protected static void newProcess() throws Exception {
        // Each name must match a declared field exactly, or getDeclaredField throws and every test
        // fails in @Before; isAutologin is set back to true rather than cleared, while the
        // instance fields are nulled so earlier objects are dropped.
        setStatic(AppActivity.class, "isZYSDK", false);
        setStatic(AppActivity.class, "isCallLogin", false);
        setStatic(com.landeza.integrate.sdk.ZhangyuSDK.class, "instance", null);
        setStatic(com.landeza.integrate.sdk.ZhangyuSDK.class, "isAutologin", true);
        setStatic(com.landeza.integrate.api.SDKZY.class, "instance", null);
        setStatic(com.landeza.sdk.manager.SDKGamesManager.class, "instance", null);
        setStatic(com.landeza.sdk.account.DialogManager.class, "dialogManager", null);
    }

    /**
     * Writes a static field even when private; a null receiver only works for static fields, and
     * the boxed boolean is unboxed into a primitive field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The launcher start, with the phone and storage permissions already granted. */
    protected AppActivity startGame() {
        // Granted before the activity is built, so the launch does not wait on a permission answer
        // the way loginBeforeInitReplayedOnce does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start, post-create, resume and visible, so the activity is on
        // screen when this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** A configuration change: the activity and the dialogs on it are destroyed and made again from their saved state. */
    protected void recreate() {
        // The controller saves state, destroys the old instance and builds a new one, so activity
        // has to be read again; fragments held from the old activity are stale afterwards.
        controller.recreate();
        activity = controller.get();
    }

    /** Runs the main looper, with its clock, until cond holds; HTTP answers arrive from worker threads. */
    protected void waitUntil(BooleanSupplier cond) {
        // At most 300 rounds of 100 ms looper time plus 10 ms real sleep: about 30 s of clock and
        // at least 3 s of wall time before failing. The condition is checked only after idling, so
        // even a true condition costs one round.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives worker threads time to post their HTTP answers to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, so no caller continues past a condition that never held.
        fail("condition not met");
    }

    /** Lets delayed messages and pending HTTP answers run. */
    protected void settle() {
        // Always 40 rounds, 4 s of looper time, with no exit condition; tests use it to show that
        // nothing more happens, such as a second login script.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the game's scripts received. */
    protected List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Each log entry tagged JS is one script, kept in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected boolean scriptRan(String prefix) {
        for (String script : scripts()) {
            if (script.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    protected List<String> loginScripts() {
        List<String> logins = new ArrayList<>();
        for (String script : scripts()) {
            if (script.startsWith(LOGIN_SCRIPT)) {
                logins.add(script);
            }
        }
        return logins;
    }

    /**
     * Counts login scripts since the log was last cleared, in startServer or a restart.
     */
    protected int logins() {
        return loginScripts().size();
    }

    /** Runs action and returns the text of the toast it brings. */
    protected String toastAfter(Runnable action) {
        // Counting toasts before the action keeps an earlier toast with the same text from being
        // taken as the answer; the wait ends once at least one more has shown.
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user names saved in z_account / userInfo, latest first. */
    protected List<String> savedNames() {
        // An absent preference reads as the empty string, which Gson turns into null, so no saved
        // account gives an empty list.
        UserInfoModel model = new Gson().fromJson(
                activity.getSharedPreferences("z_account", 0).getString("userInfo", ""), UserInfoModel.class);
        List<String> names = new ArrayList<>();
        if (model != null) {
            for (UserInfoBean bean : model.getUserInfoBeans()) {
                names.add(bean.getUserName());
            }
        }
        return names;
    }

    /** The dialog with this tag, once it is on screen. */
    protected <T extends Fragment> T await(String tag) {
        // The wait uses shown, not a bare tag lookup, so a dialog still being added or removed
        // counts as absent.
        waitUntil(() -> shown(tag) != null);
        return shown(tag);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T shown(String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment can still be found by tag while its removal is pending, which isAdded and
        // isRemoving screen out; the cast is unchecked, so a wrong T fails with ClassCastException
        // at the caller.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving() ? (T) fragment : null;
    }

    protected <T extends View> T view(DialogFragment dialog, String name) {
        // getView() is null until the fragment has made its view, so call this on a dialog already
        // shown.
        return dialog.getView().findViewById(ResourceUtil.getId(activity, name));
    }

    protected void type(DialogFragment dialog, String name, String text) {
        // The named view must be an EditText; the generic return is cast on this assignment.
        EditText editText = view(dialog, name);
        editText.setText(text);
    }

    protected void click(DialogFragment dialog, String name) {
        // performClick runs the listener synchronously; anything it posts or requests needs
        // waitUntil or settle.
        view(dialog, name).performClick();
    }

    protected String text(String name) {
        // Resolves the string by resource name, so tests compare against the app's current text
        // instead of literals.
        return activity.getString(ResourceUtil.getStringId(activity, name));
    }

    /** An account registered on the server earlier; returns its platform userId. */
    protected static String register(String name, String password) throws Exception {
        // Registration form with registerType 1, the password hashed by encryptMD5, and empty
        // phone, code and email; data.userId is read as an int and returned as a string to compare
        // with the userId in login scripts.
        String body = post("register", "registerType", "1", "userName", name, "password",
                CryptogramUtil.encryptMD5(password), "accountType", "0", "phoneNumber", "", "code", "", "email", "");
        return String.valueOf(new JSONObject(body).getJSONObject("data").getInt("userId"));
    }

    /** A request to the stand-in server from outside the app (an earlier registration, say). */
    protected static String post(String path, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        // pairs alternate key and value, so an odd count throws at the last key; only values are
        // URL-encoded, e.g. ("a", "x y", "b", "1") gives a=x+y&b=1.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // path is appended to URL with no separator, so the configured url must end with one.
        HttpURLConnection conn = (HttpURLConnection) new URL(URL + path).openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST.
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test
        // instead of returning a body.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
