/*
 * Debug logging that stays off until setLogEnable(true), since the static flag starts false;
 * d(msg) uses the Norvira tag.
 */
package com.seltazo.common;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Norvira";
    private static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (logEnable) {
            Log.d(tag, msg);
        }
    }
}
