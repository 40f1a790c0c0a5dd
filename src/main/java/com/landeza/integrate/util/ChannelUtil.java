/*
 * Reads a channel identifier from the CHANNEL meta-data entry of the app's own manifest and falls
 * back to the caller's default. Any value type is converted with String.valueOf, so a numeric
 * meta-data value such as 1001 comes back as "1001".
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "CHANNEL";

    /**
     * 渠道号取清单meta-data中的 CHANNEL，没有则用默认值
     */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all. In that case, or
            // when the key is missing, control falls through to defaultChannel.
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
