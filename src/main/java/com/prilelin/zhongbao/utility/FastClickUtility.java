package com.prilelin.zhongbao.utility;

import android.os.SystemClock;

/**
 * Guards buttons against double taps: a call within 500 ms of the last accepted one is a fast
 * double click.
 */
public class FastClickUtility {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
