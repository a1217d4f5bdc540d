/*
 * Starts Umeng for a channel and registers the listener for remote config fetch and activation;
 * isShowAuthView is a static flag shared across the app.
 */
package com.seltazo;

import android.content.Context;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;

public class UMConfig {
    public static boolean isShowAuthView;

    /** No app key is passed: Umeng reads it from the manifest. */
    public static void initUm(Context context, String channel, OnConfigStatusChangedListener listener) {
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(listener);
        UMConfigure.init(context, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
