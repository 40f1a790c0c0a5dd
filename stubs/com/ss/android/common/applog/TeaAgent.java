// A plain stand-in for the Toutiao AppLog agent: only the members called; own code written from its callers.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.d("TeaAgent", "init " + config);
    }

    public static void onPause(Context context) {
        Log.d("TeaAgent", "onPause " + context);
    }

    public static void onResume(Context context) {
        Log.d("TeaAgent", "onResume " + context);
    }
}
