package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.cconfig.UMRemoteConfig;

/**
 * Stand-in for the Umeng SDK's UMConfigure: init starts the remote config's fetch.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Ignores all arguments, unlike Umeng's init, which uses the key and channel.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMRemoteConfig.getInstance().fetch();
    }
}
