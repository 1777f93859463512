/*
 * Turns a server timestamp such as 2026-12-01T08:00:00 into 2026-12-01 by parsing and
 * reformatting. Text that does not parse is returned unchanged, and any text after the seconds is
 * ignored.
 */
package com.evdatix.wshand.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    /**
     * 服务器时间 yyyy-MM-dd'T'HH:mm:ss 转为 yyyy-MM-dd，格式不符时原样返回
     */
    public static String getDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
