/*
 * Launches NorviraAuthActivity under Robolectric and prints the activity, then the title and
 * message of the latest alert dialog.
 */
package com.seltazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app and prints what is on screen; not a test: run with -Dtest=Start. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println(Robolectric.buildActivity(NorviraAuthActivity.class).setup().get());
        // Runs pending main-looper tasks first, so anything posted during launch, such as remote
        // config callbacks, has run.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
    }
}
