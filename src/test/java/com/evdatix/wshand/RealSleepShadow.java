/*
 * Robolectric shadow that makes SystemClock.sleep block the calling thread for the requested time.
 */
package com.evdatix.wshand;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric 的 SystemClock.sleep 不真的等待，滚动标题的循环会刷满主线程；这里让它真的睡。
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepShadow extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set instead of discarding it, so code after the sleep can
            // still detect the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
