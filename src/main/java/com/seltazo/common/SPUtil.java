/*
 * Reads and writes booleans in one private preferences file, norvira_sp.
 */
package com.seltazo.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("norvira_sp", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        getSP(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }
}
