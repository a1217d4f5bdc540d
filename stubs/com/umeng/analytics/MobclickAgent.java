package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK's MobclickAgent: an event is recorded in the log, not sent.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", eventId);
    }
}
