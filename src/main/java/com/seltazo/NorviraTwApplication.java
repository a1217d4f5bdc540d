/*
 * Puts itself in the static instance field at onCreate and carries a shared doNotShowTwAD flag.
 */
package com.seltazo;

import android.app.Application;

public class NorviraTwApplication extends Application {
    public static NorviraTwApplication instance;

    public boolean doNotShowTwAD;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
