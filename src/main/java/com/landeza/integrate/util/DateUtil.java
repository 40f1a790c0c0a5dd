/*
 * Formats a Date with the given SimpleDateFormat pattern in the device's default locale, building
 * a fresh formatter on every call.
 */
package com.landeza.integrate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String getTimeStringFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
