// A plain stand-in for the TapTap SDK: only the members called; own code written from its callers.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class TapTapSdk {
    public static final int ORIENTATION_PORTRAIT = 1;

    public static class Config {
        public String appid;
        public int orientation;
        public Uri uri;
        public Locale locale;
        public String site;
    }

    /**
     * Opens the game's forum page in the browser.
     */
    public static void openTapTapForum(Activity activity, Config config) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.com/app/" + config.appid + "/topic"));
        activity.startActivity(intent);
    }
}
