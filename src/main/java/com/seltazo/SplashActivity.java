/*
 * Starts NorviraActivity at once and finishes itself, so Back from the game does not return here.
 */
package com.seltazo;

import android.content.Intent;
import android.os.Bundle;

/**
 * Where a repeat launch goes: it goes on to the game. The splash ad is not part of this code.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, NorviraActivity.class));
        finish();
    }
}
