// A plain stand-in for the Tencent TP security SDK: only the members called; own code written from its callers.
package com.tencent.tersafe2;

import android.util.Log;

import com.tencent.tp.TssInfoPublisher;

public class TP2Sdk {
    private static TssInfoPublisher.TssInfoReceiver receiver;

    public static void registTssInfoReceiver(TssInfoPublisher.TssInfoReceiver r) {
        receiver = r;
    }

    /**
     * The receiver last registered, so a test can feed infos through it.
     */
    public static TssInfoPublisher.TssInfoReceiver getTssInfoReceiver() {
        return receiver;
    }

    public static void ioctl(String request) {
        Log.d("TP2Sdk", "ioctl " + request);
    }

    public static void initEx(int gameId, String appKey) {
        Log.d("TP2Sdk", "initEx " + gameId + " " + appKey);
    }

    public static void onAppResume() {
        Log.d("TP2Sdk", "onAppResume");
    }

    public static void onAppPause() {
        Log.d("TP2Sdk", "onAppPause");
    }

    public static void onUserLogin(int accountType, int worldId, String openId, String roleId) {
        Log.d("TP2Sdk", "onUserLogin " + accountType + " " + worldId + " " + openId + " " + roleId);
    }

    public static String decTssInfo(String info) {
        return info;
    }
}
