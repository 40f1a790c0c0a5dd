/*
 * Robolectric tests that drive AppActivity through launch, runtime permissions, store links,
 * device queries, the anti-cheat receiver and resource ids. Most tests begin with startGame, while
 * the permission tests build the activity themselves so that nothing is granted beforehand.
 * Results are read through shadows of the activity, log, toast and looper. The log assertions
 * compare exact tag and message text written during the activity's initialisation, so those
 * strings must match character for character.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.landeza.sdk.manager.SDKGamesManager;
import com.tencent.tersafe2.TP2Sdk;
import com.tencent.tp.TssInfoPublisher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppActivityTest extends GameTestBase {
    /**
     * Must match, in order, the array the activity requests, because requests are compared with
     * assertArrayEquals and the answer reuses this array as the permission names.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Collects only the message text of each entry logged under the tag, in logging order, so
     * whole lists can be compared.
     */
    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    /**
     * Pops the next started intent, fails unless it is a VIEW intent, and returns its data URI; if
     * nothing was started, the null intent throws instead.
     */
    private String nextStartedUri() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** With the permissions granted the anti-cheat, analytics and SDK init all run in onCreate. */
    @Test
    public void startWithPermissionsRunsInit() {
        startGame();
        assertNotNull(TP2Sdk.getTssInfoReceiver());
        // Only the first two entries are compared, so later lines under the same tag don't affect
        // the test.
        assertEquals(List.of("ioctl MTPDefenceLevel:M", "initEx 19916 YOUR_TP_APP_KEY"),
                logs("TP2Sdk").subList(0, 2));
        assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APP_KEY Umeng 1 null"));
        // No permission request was recorded, so this path went straight to init.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The SDK holding this activity shows that SDKGamesManager.init ran.
        assertSame(activity, SDKGamesManager.getInstance().getActivity());

        // a second launch into the same task is not its root and returns early; the game keeps the first
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertSame(activity, AppActivity.instance);
    }

    /** The system's answer to the pending permission request (null results: the request was cancelled). */
    private void answerPermissions(int... results) {
        // A permission request shows up as an activity started for result, so the pending one is
        // read back here and answered through receiveResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The extras use the framework's request-permission keys, so the activity's result
        // dispatch turns them into onRequestPermissionsResult arrays; a null answer arrives there
        // as empty arrays.
        Intent answer = results == null ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request,
                results == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        // Idling the main looper runs anything the answer posted, so the assertions see its
        // effects.
        ShadowLooper.idleMainLooper();
    }

    /** Without the permissions they are requested; refusing asks again, granting runs the init. */
    @Test
    public void startWithoutPermissionsAsksThenInits() {
        // setup runs create through resume without granting anything, so onCreate finds both
        // permissions missing.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // These run even without permissions; only the SDK init waits for them.
        assertNotNull(TP2Sdk.getTssInfoReceiver());
        assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APP_KEY Umeng 1 null"));
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, first.requestedPermissions);
        assertNull(SDKGamesManager.getInstance().getActivity());

        // A single refusal among the results is enough to trigger the hint and a new request.
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(text("perm_tip"), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows the helper asked again, rather than the first request
        // being read twice.
        assertNotSame(first, second);
        // Both are still requested, because answering changed nothing in the application's granted
        // set.
        assertArrayEquals(PERMISSIONS, second.requestedPermissions);
        assertNull(SDKGamesManager.getInstance().getActivity());

        // Recording the grants in the application first makes any later checkSelfPermission calls
        // agree with the answer below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertSame(activity, SDKGamesManager.getInstance().getActivity());
        // Only the earlier refusal produced a toast; the full grant adds none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** An interrupted request comes back with empty arrays (a cancellation): no init. */
    @Test
    public void cancelledPermissionRequestDoesNotInit() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The cast passes the varargs array itself as null, not an array holding one element.
        answerPermissions((int[]) null);
        assertNull(SDKGamesManager.getInstance().getActivity());
    }

    /** TapTap flag, install check, update links, plain URLs and the forum. */
    @Test
    public void tapTapLinks() {
        startGame();
        assertEquals("1", AppActivity.isTapTap());
        // No package with the store's name is registered yet, so the check is false and updateAPP
        // falls back to the web page.
        assertFalse(AppActivity.installTap());
        assertEquals("", AppActivity.updateAPP());
        assertEquals("https://www.taptap.com/app/YOUR_TAPTAP_APP_ID", nextStartedUri());

        // The address is passed through unchanged, query string included.
        AppActivity.openURL("https://example.com/news?id=7");
        assertEquals("https://example.com/news?id=7", nextStartedUri());
        assertEquals("", AppActivity.openForum());
        assertEquals("https://www.taptap.com/app/YOUR_TAPTAP_APP_ID/topic", nextStartedUri());

        PackageInfo tap = new PackageInfo();
        tap.packageName = "com.taptap";
        // Registering the store package makes installTap true and switches updateAPP to the app's
        // own URI scheme.
        shadowOf(activity.getPackageManager()).installPackage(tap);
        assertTrue(AppActivity.installTap());
        AppActivity.updateAPP();
        assertEquals("taptap://taptap.com/app?app_id=YOUR_TAPTAP_APP_ID&source=outer|update", nextStartedUri());
        // Each call above started exactly one activity, so nothing else is left queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Version from the manifest, not rooted, and Toast shows the message. */
    @Test
    public void versionRootAndToast() {
        startGame();
        assertEquals("1", AppActivity.getAppVersionCode());
        assertEquals("1.0", AppActivity.getAppVersionName());
        assertFalse(AppActivity.isRoot());
        AppActivity.Toast("你好");
        // The toast is posted to the main thread, so the looper is idled before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    /** The anti-cheat receiver logs type 1 and 2 infos and drops "-1" and other types. */
    @Test
    public void antiCheatInfosLogged() {
        startGame();
        TssInfoPublisher.TssInfoReceiver receiver = TP2Sdk.getTssInfoReceiver();
        // The receiver is called directly, and the expected list starts with the line logged when
        // it was registered.
        receiver.onReceive(1, "speed");
        receiver.onReceive(2, "inject");
        receiver.onReceive(1, "-1");
        receiver.onReceive(2, "-1");
        receiver.onReceive(3, "other");
        assertEquals(List.of("Register...", "[Java TSS INFO]:1|speed", "[Java TSS INFO]:2|inject"), logs("MTP"));
    }

    /** The resources the project adds keep the ids of the committed R. */
    @Test
    public void resourcesKeepCommittedIds() throws Exception {
        startGame();
        Resources res = activity.getResources();
        for (String type : new String[]{"layout", "string", "id", "style", "color", "drawable"}) {
            int resolved = 0;
            // Every public field of the R class for this type is looked up by name in the running
            // app; names that don't resolve are skipped, and each one that does must have the same
            // int value.
            for (Field field : Class.forName("com.jallevia.gfmxr.gw.R$" + type).getFields()) {
                int id = res.getIdentifier(field.getName(), type, activity.getPackageName());
                if (id != 0) {
                    assertEquals(type + "/" + field.getName(), field.getInt(null), id);
                    resolved++;
                }
            }
            // At least one name per type must resolve, so a type whose resources have all gone
            // fails instead of passing with nothing checked.
            assertTrue(type, resolved > 0);
        }
    }
}
