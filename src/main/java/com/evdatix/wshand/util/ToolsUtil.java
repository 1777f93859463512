/*
 * Starts an activity by class from the given context and, when asked, finishes the current one;
 * finishing needs the context to be an Activity, otherwise the cast throws.
 */
package com.evdatix.wshand.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ToolsUtil {

    /**
     * 跳转页面，finishCurrent 为 true 时关闭当前页
     */
    public static void activitySkip(Context context, Class<?> cls, boolean finishCurrent) {
        context.startActivity(new Intent(context, cls));
        if (finishCurrent) {
            ((Activity) context).finish();
        }
    }
}
