// A plain stand-in for the DataEye tracking agent: only the members called; own code written from its callers.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.util.Log;

public class DCTrackingAgent {

    /**
     * Only logs the ids, where the DataEye agent starts tracking.
     */
    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        Log.d("DCTrackingAgent", "initWithAppIdAndChannelId " + appId + " " + channelId);
    }
}
