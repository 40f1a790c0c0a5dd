// A plain stand-in for the Toutiao AppLog preset events: only the members called; own code written from its callers.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        // Only logs, where AppLog reports the purchase; tests count these lines.
        Log.d("EventUtils", "setPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.d("EventUtils", "setRegister " + method + " " + isSuccess);
    }
}
