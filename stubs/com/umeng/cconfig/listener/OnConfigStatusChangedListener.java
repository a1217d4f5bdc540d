package com.umeng.cconfig.listener;

/**
 * Stand-in for the Umeng SDK's remote config listener.
 */
public interface OnConfigStatusChangedListener {
    void onFetchComplete();

    void onActiveComplete();
}
