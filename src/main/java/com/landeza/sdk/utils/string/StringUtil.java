/*
 * Formats user-facing text: a toast chosen by server error code, and masked email addresses and
 * phone numbers for display.
 */
package com.landeza.sdk.utils.string;

import android.content.Context;
import android.widget.Toast;

public class StringUtil {
    /**
     * 按服务器返回码提示对应的 error_* 文字
     */
    public static void ToastHint(int code, Context context) {
        String name;
        // Each known code maps to a string resource name, and any other code falls back to the
        // unknown-error text; e.g. 104 shows error_000_unknown_error.
        switch (code) {
            case 101:
                name = "error_101_acconut_already_exist";
                break;
            case 102:
                name = "error_102_account_password_error";
                break;
            case 103:
                name = "error_103_account_input_illegality";
                break;
            case 105:
                name = "error_105_account_inexistence";
                break;
            case 106:
                name = "error_106";
                break;
            case 109:
                name = "error_109";
                break;
            case 110:
                name = "error_110";
                break;
            case 203:
                name = "error_203_order_check_fail";
                break;
            default:
                name = "error_000_unknown_error";
                break;
        }
        // The id is resolved when the toast is shown, so every name above must exist as a string
        // resource in the app package.
        Toast.makeText(context, ResourceUtil.getStringId(context, name), Toast.LENGTH_SHORT).show();
    }

    /**
     * 邮箱用户名只留首尾，如 a***e@x.com
     */
    public static String formatEmail(String email) {
        int at = email.indexOf('@');
        // With fewer than two characters before the @, or no @ at all (index -1), the address is
        // returned unmasked.
        if (at < 2) {
            return email;
        }
        return email.charAt(0) + "***" + email.substring(at - 1);
    }

    /**
     * 手机号隐藏中间四位，如 138****5678
     */
    public static String formatPhone(String phone) {
        // Shorter numbers are returned as they are; longer ones keep the first three and last four
        // characters, so a 13-digit number has six digits replaced by four stars.
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
