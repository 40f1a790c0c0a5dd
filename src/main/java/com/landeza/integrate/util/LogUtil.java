/*
 * Thin wrapper over android.util.Log that writes debug and error messages under one fixed tag.
 */
package com.landeza.integrate.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ZYSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
