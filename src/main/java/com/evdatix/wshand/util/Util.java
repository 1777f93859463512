/*
 * Current Unix time in whole seconds, as a decimal string.
 */
package com.evdatix.wshand.util;

public class Util {

    /**
     * 当前时间戳（秒，10 位）
     */
    public static String getCurrentTimeTop10() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
