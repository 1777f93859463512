/*
 * Stores the logged-in user's fields in the private "userInfo" preferences file and reads them
 * back. saveUserInfo writes every key of the login Data object. Login state is just whether "Id"
 * exists, and missing keys read as 0 or as an empty string.
 */
package com.evdatix.wshand.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 用户信息，存在 SharedPreferences 里
 */
public class DatasUtil {
    private static final String USER_INFO = "userInfo";

    private static SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录返回的用户信息：整数存为 int，其余存为字符串
     */
    public static void saveUserInfo(Context context, JSONObject data) {
        SharedPreferences.Editor editor = userInfo(context).edit();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = data.opt(key);
            // Only Integer values use putInt; a long, double or boolean is stored as its string
            // form.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                // A JSON null becomes the text "null".
                editor.putString(key, String.valueOf(value));
            }
        }
        // commit writes synchronously, so an isLogin call made right after already sees the new
        // "Id".
        editor.commit();
    }

    public static boolean isLogin(Context context) {
        return userInfo(context).contains("Id");
    }

    public static int getUserInfoInt(Context context, String key) {
        return userInfo(context).getInt(key, 0);
    }

    public static String getUserInfoString(Context context, String key) {
        return userInfo(context).getString(key, "");
    }
}
