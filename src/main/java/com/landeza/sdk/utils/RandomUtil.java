/*
 * Builds a random string by drawing each character independently from 36 lowercase letters and
 * digits; e.g. length 8 gives 8 characters, and a length of 0 or less gives an empty string.
 */
package com.landeza.sdk.utils;

import java.util.Random;

public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 生成指定长度的随机串（小写字母和数字），用作游客密码
     */
    public static String genRandomNum(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
