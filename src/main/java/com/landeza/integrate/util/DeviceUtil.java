/*
 * Static readers of device and app identifiers from Android system services. getDeviceId and
 * getVersion turn failures into an empty string, which SDKHelper relies on when it fills
 * LoginResult. getLocalMacAddress and getAndroidId return the platform value as is.
 */
package com.landeza.integrate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    /**
     * 设备号（IMEI），没有电话权限时为空串
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null id, for example on a device without telephony, is mapped to an empty string
            // so callers never have to check for null.
            return id == null ? "" : id;
        } catch (SecurityException e) {
            // A missing phone-state permission surfaces as SecurityException. Returning an empty
            // string lets login go on without an id.
            return "";
        }
    }

    public static String getVersion(Context context) {
        try {
            // versionName of this app's own package. The checked exception for an unknown package
            // still maps to an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
