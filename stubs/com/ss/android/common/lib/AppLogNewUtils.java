// A plain stand-in for the Toutiao AppLog event utility: only the members called; own code written from its callers.
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.d("AppLogNewUtils", "onEventV3 " + event + " " + params);
    }
}
