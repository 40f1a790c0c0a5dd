// A plain stand-in for the DataEye tracking points: only the members called; own code written from its callers.
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

/**
 * Each method only logs, where the DataEye SDK reports the event.
 */
public class DCTrackingPoint {

    public static void paymentSuccess(String accountId, String orderId, double amount, String currency, String payType) {
        Log.d("DCTrackingPoint", "paymentSuccess " + accountId + " " + orderId + " " + amount + " " + currency + " " + payType);
    }

    public static void login(String accountId) {
        Log.d("DCTrackingPoint", "login " + accountId);
    }

    public static void createAccount(String accountId) {
        Log.d("DCTrackingPoint", "createAccount " + accountId);
    }
}
