/*
 * Adds nothing to Activity; SplashActivity and NorviraActivity extend it.
 */
package com.seltazo;

import android.app.Activity;

public class BaseActivity extends Activity {
}
