/*
 * Gates entry into the game behind a network check, a first-launch auth dialog and remote
 * configuration. onCreate turns logging on or off and runs checkoutNetwork, which keeps a
 * non-cancelable dialog up until the device is online and then calls auth. auth either shows the
 * auth dialog or goes straight to goToGame. goToGame applies ad and auth-view flags from local
 * config, then from UM remote config. It starts NorviraActivity from whichever runs first, the
 * activation callback or a delayed timer, or sends repeat launches to SplashActivity. The
 * persisted "isFirstIn" preference, cleared in AuthSucc, is what separates first launches from
 * repeat ones.
 */
package com.seltazo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norvira.sdk.R;
import com.seltazo.common.LogUtils;
import com.seltazo.common.SPUtil;
import com.seltazo.util.ConfigMgr;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

public class NorviraAuthActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that did not exit; it starts at zero, so the
     * first press only records a time.
     */
    long onePressBackTime;

    /**
     * Stays true until auth sees a repeat launch, and goToGame reads it to choose between
     * NorviraActivity and SplashActivity.
     */
    boolean firstOpenNoSplash = true;
    /**
     * Shared by the remote-config callback and the delayed runnable so that only the first of them
     * starts NorviraActivity.
     */
    boolean isFirstEnterGame = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Written on every resume, not only the first one.
        SPUtil.putBoolean(NorviraAuthActivity.this, "isOpenView", true);
        LogUtils.d("isOpenView:" + true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvira_auth_activity_layout);

        // Logging is configured before checkoutNetwork so that its log calls follow the flag.
        boolean enableLog = ConfigMgr.getInstance(this).getBool("ENABLE_LOG");
        LogUtils.setLogEnable(enableLog);
        checkoutNetwork();

        // This runs after checkoutNetwork, which may already have reached goToGame while the field
        // still held its initial true. On a repeat launch the stored false then makes the pending
        // timer and callback skip their start.
        isFirstEnterGame = SPUtil.getBoolean(this, "isFirstIn", true);
    }

    public void auth() {
        // A missing "isFirstIn" preference defaults to true, so a fresh install counts as a first
        // launch.
        if (isFirstLaunch(this)) {
            LogUtils.d("isFirstLaunch Game");

            NorviraCommonUtil.popAuthDialog(this, ConfigMgr.getInstance(this).getString("GAME_AGE"), ConfigMgr.getInstance(this).getString("GAME_TYPE"), ConfigMgr.getInstance(this).getString("GAME_THEME"));
        } else {
            LogUtils.d( "Not FirstLaunch Game,goToGame()");
            // Clearing the flag makes goToGame route this launch to SplashActivity.
            firstOpenNoSplash = false;
            goToGame();
        }

    }

    public void checkoutNetwork() {
        // While offline, the OK button calls this method again, so auth is reached only once a
        // connection is found.
        if (!NorviraCommonUtil.isNetworkConnected(NorviraAuthActivity.this)) {
            LogUtils.d( "checkoutNetwork: Not Connected");
            AlertDialog.Builder builder = new AlertDialog.Builder(NorviraAuthActivity.this);
            builder.setTitle("提示");
            builder.setMessage("网络异常，请保持网络连接畅通，才重新操作");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkoutNetwork();
                }
            });

            builder.setCancelable(false);
            builder.show();
        } else {
            auth();
        }
    }

    public void AuthSucc() {
        // Once set to false, isFirstLaunch returns false on every later launch.
        if (SPUtil.getBoolean(this, "isFirstIn", true)) {
            SPUtil.putBoolean(this, "isFirstIn", false);
        }
    }

    public static boolean isFirstLaunch(Context context) {
        return SPUtil.getBoolean(context, "isFirstIn", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first-launch flag is cleared before entering the game, whatever grantResults
        // contains.
        AuthSucc();
        goToGame();
    }

    public void goToGame() {

        Intent intent = new Intent();
        intent.setAction("com.seltazo.msg");
        intent.putExtra("isEnterGame", true);
        // Receivers of this action get isEnterGame set to true before any screen change.
        sendBroadcast(intent);

        if(NorviraTwApplication.instance != null) {
            // The value is false only when the config string is exactly "1"; "0", an empty string
            // or null all give true.
            NorviraTwApplication.instance.doNotShowTwAD = "1".equals(ConfigMgr.getInstance(this).getString("DEFAULT_IS_SHOW_TW_AD")) == false;
            LogUtils.d("tw default:" + ConfigMgr.getInstance(this).getString("DEFAULT_IS_SHOW_TW_AD") + " " + NorviraTwApplication.instance.doNotShowTwAD);
        }

        // This is the local default, which later remote values may replace.
        UMConfig.isShowAuthView = "1".equals(ConfigMgr.getInstance(this).getString("DEFAULT_IS_SHOW_AUTH_VIEW"));
        LogUtils.d("rn default:" + ConfigMgr.getInstance(this).getString("DEFAULT_IS_SHOW_AUTH_VIEW") + " " + UMConfig.isShowAuthView);

        UMConfig.initUm(this, "2", new OnConfigStatusChangedListener(){

            @Override
            public void onFetchComplete() {

            }

            @Override
            public void onActiveComplete() {

                // Each remote key is applied only when it is non-null, so the local defaults stay
                // when the server sends nothing. The analytics event records which value won.
                if( UMRemoteConfig.getInstance().getConfigValue("isShowAuthView") != null) {

                    LogUtils.d("UM_online_config","NorviraAuthActivity UM_CONFIG_AUTH: " + UMRemoteConfig.getInstance().getConfigValue("isShowAuthView"));
                    UMConfig.isShowAuthView = "1".equals(UMRemoteConfig.getInstance().getConfigValue("isShowAuthView"));
                    LogUtils.d("UM_online_config","NorviraAuthActivity UMConfig.isShowAuthView: " + UMConfig.isShowAuthView);
                    MobclickAgent.onEvent(NorviraAuthActivity.this, UMConfig.isShowAuthView ? "isShowAuthView_1" : "isShowAuthView_0");
                }

                if(NorviraTwApplication.instance != null && UMRemoteConfig.getInstance().getConfigValue("isShowTWAD") != null) {

                    LogUtils.d("UM_online_config","NorviraAuthActivity UM_CONFIG_TWAD: " + UMRemoteConfig.getInstance().getConfigValue("isShowTWAD"));
                    NorviraTwApplication.instance.doNotShowTwAD = "1".equals(UMRemoteConfig.getInstance().getConfigValue("isShowTWAD")) == false;
                    LogUtils.d("UM_online_config","NorviraAuthActivity doNotShowTwAD: " + NorviraTwApplication.instance.doNotShowTwAD);
                    MobclickAgent.onEvent(NorviraAuthActivity.this, NorviraTwApplication.instance.doNotShowTwAD ? "isShowTWAD_0" : "isShowTWAD_1");
                }

                // This flag is shared with the delayed fallback below. Whichever path runs first
                // clears it, so NorviraActivity is started once.
                if (isFirstEnterGame) {
                    isFirstEnterGame = false;

                    Intent intent = new Intent();
                    intent.setClass(NorviraAuthActivity.this, NorviraActivity.class);
                    startActivity(intent);

                    overridePendingTransition(0, 0);

                    finish();
                }
            }
        });

        // Reads whatever remote value is already available right after init, using the same
        // mapping as the callback, so the flags do not wait for activation.
        String twFullADCfg = UMRemoteConfig.getInstance().getConfigValue("isShowTWAD");

        if(NorviraTwApplication.instance != null && twFullADCfg != null) {

            LogUtils.d("UM_online_config", "NorviraAuthActivity UM_CONFIG_TWAD: " + twFullADCfg);
            NorviraTwApplication.instance.doNotShowTwAD = "1".equals(UMRemoteConfig.getInstance().getConfigValue("isShowTWAD")) == false;
            LogUtils.d("UM_online_config", "NorviraAuthActivity doNotShowTwAD: " + NorviraTwApplication.instance.doNotShowTwAD);
        }

        if( UMRemoteConfig.getInstance().getConfigValue("isShowAuthView") != null) {
            UMConfig.isShowAuthView = "1".equals(UMRemoteConfig.getInstance().getConfigValue("isShowAuthView"));
        }

        // Fallback: enter the game after a delay if the remote config never completes
        if (isFirstEnterGame) {
            // The delay comes from DELAY_ENTER_GAME, in milliseconds, and the Handler posts to the
            // looper of the thread calling goToGame.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The activation callback may already have started the game and cleared the
                    // flag.
                    if(isFirstEnterGame == false) {
                        return;
                    }

                    isFirstEnterGame = false;

                    Intent intent = new Intent();
                    intent.setClass(NorviraAuthActivity.this, NorviraActivity.class);
                    startActivity(intent);

                    overridePendingTransition(0, 0);

                    finish();
                }
            }, ConfigMgr.getInstance(this).getInt("DELAY_ENTER_GAME"));
        }

        // firstOpenNoSplash is cleared only by auth() on a repeat launch. Those launches go to
        // SplashActivity. First launches start NorviraActivity here only if the flag is already
        // cleared, and otherwise wait for the callback or the timer.
        if (firstOpenNoSplash) {
            if(!isFirstEnterGame) {
                intent = new Intent();
                intent.setClass(NorviraAuthActivity.this, NorviraActivity.class);
                startActivity(intent);

                overridePendingTransition(0, 0);

                finish();
            }
        } else {
            // Repeat launches leave at once without waiting for remote config.
            startActivity(new Intent(NorviraAuthActivity.this, SplashActivity.class));
            finish();
        }

    }


    @Override
    public void onBackPressed() {
        // Two presses within 500 ms exit. For example, presses at 1000 and 1400 exit, while
        // presses at 1000 and 1600 only restart the window.
        if (System.currentTimeMillis() - onePressBackTime < 500) {
            super.onBackPressed();
        } else {
            onePressBackTime = System.currentTimeMillis();
        }
    }

}
