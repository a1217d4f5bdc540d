/*
 * Drives NorviraAuthActivity under Robolectric through its launch paths: first launch with the
 * health dialog, offline retries, the permission answer with default or remote settings, a repeat
 * launch via SplashActivity, and the back-press rule. Remote settings come from a temporary
 * properties file named by the umeng.remote.config system property, which the stub's fetch reads.
 * Started activities are taken from a queue, so each start is seen once.
 */
package com.seltazo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.seltazo.common.SPUtil;
import com.seltazo.util.ConfigMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NorviraAuthActivityTest {
    private static final String GAME = NorviraActivity.class.getName();
    private Application app;
    private ConfigMgr config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config = ConfigMgr.getInstance(app);
        // Clearing the property makes each test start without remote values unless it sets them.
        System.clearProperty("umeng.remote.config");
    }

    private static NorviraAuthActivity launch() {
        // setup runs create, start and resume, so onResume work is done when this returns.
        return Robolectric.buildActivity(NorviraAuthActivity.class).setup().get();
    }

    private static String started(Activity activity) {
        // Removes the intent it returns, so a second call sees only a later start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks already due, so anything the click posted has happened.
        idle(0);
    }

    private static void remoteConfig(String values) throws Exception {
        // Writes the values to a temp file and points the property at it; the tests call this
        // before launch.
        System.setProperty("umeng.remote.config", Files.writeString(Files.createTempFile(null, null), values).toString());
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstLaunchShowsAuthDialogWhoseButtonAsksForPermission() {
        NorviraAuthActivity activity = launch();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        String message = shadowOf(dialog()).getMessage().toString();
        assertTrue(message.contains(config.getString("GAME_AGE")));
        assertTrue(message.contains(config.getString("GAME_TYPE")));
        assertTrue(message.contains(config.getString("GAME_THEME")));
        click(dialog());
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void offlineLaunchRetriesUntilOnline() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, isNetworkConnected returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        AlertDialog first = dialog();
        assertEquals("提示", shadowOf(first).getTitle());
        assertFalse(shadowOf(first).isCancelable());
        click(first);
        // Still offline, the button shows a fresh prompt instead of moving on.
        assertNotSame(first, dialog());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Online again, the same click leads to the health dialog.
        click(dialog());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains(config.getString("GAME_THEME")));
    }

    @Test
    public void permissionAnswerEntersGameWithDefaultsAfterDelay() {
        NorviraAuthActivity activity = launch();
        // Set false first, so the assertion below shows the default overwrote it.
        UMConfig.isShowAuthView = false;
        // With no permission granted, the flow still goes on.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);

        assertFalse(NorviraAuthActivity.isFirstLaunch(app));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.seltazo.msg", broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra("isEnterGame", false));
        // config.properties: DEFAULT_IS_SHOW_TW_AD=0, DEFAULT_IS_SHOW_AUTH_VIEW=1
        assertTrue(NorviraTwApplication.instance.doNotShowTwAD);
        assertTrue(UMConfig.isShowAuthView);
        // The game starts exactly at the delay: with a delay of 3000 ms, nothing has started at
        // 2999 ms and the game starts at 3000.
        idle(config.getInt("DELAY_ENTER_GAME") - 1);
        assertNull(started(activity));
        idle(1);
        assertEquals(GAME, started(activity));
    }

    @Test
    public void remoteValuesOverrideDefaultsAndEnterGameOnce() throws Exception {
        remoteConfig("isShowAuthView=0\nisShowTWAD=1");
        NorviraAuthActivity activity = launch();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Runs the stub's posted callbacks, which activate the remote values.
        idle(0);

        assertFalse(UMConfig.isShowAuthView);
        assertFalse(NorviraTwApplication.instance.doNotShowTwAD);
        assertEquals("isShowAuthView_0", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertEquals("isShowTWAD_1", ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
        // With remote values active, the game starts without the delay.
        assertEquals(GAME, started(activity));
        idle(config.getInt("DELAY_ENTER_GAME"));
        // After the delay no second start is queued, so the game is entered once.
        assertNull(started(activity));
    }

    @Test
    public void repeatLaunchGoesThroughSplashToGame() throws Exception {
        SPUtil.putBoolean(app, "isFirstIn", false);
        remoteConfig("isShowAuthView=1");
        NorviraAuthActivity activity = launch();
        // No dialog on a repeat launch, even with isShowAuthView=1 from remote.
        assertNull(dialog());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Runs SplashActivity with the same intent to check that it forwards to the game.
        assertEquals(GAME, started(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()));
        idle(config.getInt("DELAY_ENTER_GAME"));
        // No delayed game start follows the splash route.
        assertNull(started(activity));
    }

    @Test
    public void resumeStoresOpenView() {
        launch();
        // The isOpenView flag is already stored once setup has resumed the activity.
        assertTrue(SPUtil.getBoolean(app, "isOpenView", false));
    }

    @Test
    public void backFinishesOnlyOnSecondPressWithin500ms() {
        NorviraAuthActivity activity = launch();
        // The clock isn't advanced between presses, so they are 0 ms apart, inside the 500 ms
        // window.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
