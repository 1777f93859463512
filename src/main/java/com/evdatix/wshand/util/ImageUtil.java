/*
 * Sizes taken from the display width in pixels; the banner height is half of it, so a 1080 px wide
 * screen gives 540.
 */
package com.evdatix.wshand.util;

import android.content.Context;

public class ImageUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int setScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * banner 高度为屏幕宽度的一半
     */
    public static int setBannerHeight(Context context) {
        return setScreenWidth(context) / 2;
    }
}
