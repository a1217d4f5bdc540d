/*
 * Two helpers for launching: a check for a connected active network, and a health-advice dialog
 * that can't be cancelled and whose only button asks for READ_PHONE_STATE.
 */
package com.seltazo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NorviraCommonUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so that case counts as
        // offline.
        return info != null && info.isConnected();
    }

    /** The answer to the permission request reaches the activity's onRequestPermissionsResult. */
    public static void popAuthDialog(final Activity activity, String age, String type, String theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("健康游戏忠告");
        builder.setMessage("适龄提示：" + age + "\n游戏类型：" + type + "\n游戏题材：" + theme);

        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Request code 1 is the code that arrives in the activity's
                // onRequestPermissionsResult.
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        });

        // Back and outside taps can't dismiss it, so the button is the only way on.
        builder.setCancelable(false);
        builder.show();
    }
}
