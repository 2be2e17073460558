/*
 * Drops clicks that come within one second of the last accepted one, with one timestamp shared by
 * every caller in the process.
 */
package com.bridario.lib_common.util;

import android.os.SystemClock;

/**
 * describe：防止重复点击
 */
public class ViewClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one interval in the past lets the first click pass even when elapsedRealtime is
     * still near zero after boot.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * @return true 可以响应这次点击；距上次响应不足1秒返回false
     */
    public static boolean singleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
