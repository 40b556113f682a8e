/*
 * Checks the launched game activity against Android's lifecycle and against the calls the Unity
 * side makes. Each test starts the activity through LaunchTest.launch and reads the outcome from
 * Robolectric shadows and the log. Ad shows are counted from the activity's "interstitial
 * onAdShow" log lines, and messages to the game are read from the "Unity" tag that the UnityPlayer
 * stub writes. The stub SdkManager answers every show at once on the calling thread, so a result
 * can be checked right after the call that caused it. Remote thresholds come from JVM system
 * properties, which the test that sets them clears again in finally.
 */
package com.unity3d.player;

import static com.unity3d.player.LaunchTest.launch;
import static com.unity3d.player.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pridavel.game.tdjzyqr.BaseActivity;
import com.pridavel.game.tdjzyqr.ExitActivity;
import com.pridavel.game.tdjzyqr.R;
import com.qmwan.merge.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the app does after its launch, as Android and the Unity game call it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    /**
     * Counts every matching entry logged so far in the test, not only those since the last call,
     * so callers compare a count taken before with one taken after.
     */
    private static int interstitialsShown() {
        return (int) ShadowLog.getLogsForTag("UnityPlayerActivity").stream()
                .filter(log -> log.msg.equals("interstitial onAdShow")).count();
    }

    /**
     * True only when this call added at least one show: with 1 show logged before and 2 after it
     * gives true, and with 1 before and 1 after it gives false.
     */
    private static boolean shows(UnityPlayerActivity activity, String name, int level) {
        int before = interstitialsShown();
        activity.showInterstitial(name, level);
        return interstitialsShown() > before;
    }

    @Test
    public void allGrantedGoesStraightToInitSdk() throws Exception {
        // With all four permissions already granted, launch finds no request to answer, and the
        // test checks that none was made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UnityPlayerActivity activity = launch(GRANTED).get();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertSame(activity, UnityPlayerActivity.Instance);
    }

    @Test
    public void refusalShowsToastAndSettingsThenInitsAllTheSame() throws Exception {
        // Every permission is refused, and the activity is still expected to show the permission
        // toast, open the app's settings page and set Instance.
        UnityPlayerActivity activity = launch(PackageManager.PERMISSION_DENIED).get();

        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" plus this package name, which points the settings screen at
        // this app.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertSame(activity, UnityPlayerActivity.Instance);
    }

    @Test
    public void remoteThresholdsReplaceTheDefaultsThreeSecondsAfterInit() throws Exception {
        // Values are two numbers joined by #. The assertions below expect "2#3" to let levels 2
        // and 5 show but not 4, and "3#2" to let level 3 show but not 4.
        System.setProperty("game_win", "2#3");
        System.setProperty("game_fail", "3#2");
        try {
            UnityPlayerActivity activity = launch(GRANTED).get();
            // Right after launch the defaults still hold, and they refuse level 2.
            assertFalse(shows(activity, "game_win", 2));

            // Waits past the three seconds, then runs whatever the main looper has due, so the
            // remote values count only from here on.
            Thread.sleep(3500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(activity, "game_win", 2));
            assertFalse(shows(activity, "game_win", 4));
            assertTrue(shows(activity, "game_win", 5));
            assertTrue(shows(activity, "game_fail", 3));
            assertFalse(shows(activity, "game_fail", 4));

            // A value without "#", and no game_fail: the defaults stay and nothing throws.
            System.setProperty("game_win", "7");
            System.clearProperty("game_fail");
            // A second launch makes a new activity, which reads the changed properties.
            UnityPlayerActivity malformed = launch(GRANTED).get();
            Thread.sleep(3500);
            shadowOf(Looper.getMainLooper()).idle();
            // Level 5 showing is what the defaults give, as interstitialLevelGateWithTheDefaults
            // checks.
            assertTrue(shows(malformed, "game_win", 5));
        } finally {
            // System properties outlive the test, so they are cleared even when an assertion
            // fails, leaving the defaults for later tests.
            System.clearProperty("game_win");
            System.clearProperty("game_fail");
        }
    }

    @Test
    public void wakeUpInterstitialOnLaterResumesWithSessions() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch(GRANTED);
        // The first resume, during launch, shows no wake-up ad.
        assertEquals(0, interstitialsShown());

        // Only a resume that follows a pause counts as waking up. It shows the game_awaken
        // interstitial and passes the pause on to AppLog, whose stub logs it with the activity's
        // class name.
        controller.pause().resume();
        assertEquals(1, interstitialsShown());
        assertTrue(logged("UnityPlayerActivity", "1showInterstitial----game_awaken"));
        assertTrue(logged("AppLog", "onPause " + UnityPlayerActivity.class.getName()));
    }

    @Test
    public void noWakeUpInterstitialWhileARewardVideoPlays() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch(GRANTED);
        // The stub plays the whole video and closes it before returning, yet the two pause/resume
        // rounds after it still show nothing.
        controller.get().showRewardVideo("revive");
        controller.pause().resume().pause().resume();
        assertEquals(0, interstitialsShown());

        // Once half a second has passed and the looper has run, wake-ups show again, but two more
        // rounds give one show in total, not two.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume().pause().resume();
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void backOpensTheExitDialog() throws Exception {
        UnityPlayerActivity activity = launch(GRANTED).get();

        // Both the Back key and onBackPressed open ExitActivity. getNextStartedActivity takes each
        // intent off the queue, so the second check sees a new one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // The exit button ends the game through exitGame.
    @Test
    public void exitDialogShowsItsInterstitialAndCancelsOrExits() throws Exception {
        UnityPlayerActivity activity = launch(GRANTED).get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent exitIntent = shadowOf(activity).getNextStartedActivity();

        // The dialog is built from the same intent the game sent, and setting it up shows the
        // exit_game interstitial.
        ExitActivity cancelled = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        assertTrue(logged("UnityPlayerActivity", "1showInterstitial----exit_game"));
        assertEquals(1, interstitialsShown());
        // Cancel finishes only the dialog and leaves the game running.
        cancelled.findViewById(R.id.btn_chanelExit).performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(activity.isFinishing());

        ExitActivity exited = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        SecurityManager old = System.getSecurityManager();
        // This manager lets every permission pass and turns System.exit into an exception carrying
        // the status, so the click can be tested without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exited.findViewById(R.id.btn_exitGame).performClick();
            // Reached only if the click returned without calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run under the previous manager.
            System.setSecurityManager(old);
        }
        // Before exiting, both the dialog and the game activity have been finished.
        assertTrue(exited.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unityPlayerUnloadedMovesToBackAndQuittedKills() throws Exception {
        UnityPlayerActivity activity = launch(GRANTED).get();

        // Unloading sends the task to the back; quitting kills this process, which ShadowProcess
        // records instead of doing.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void androidEventsReachTheUnityPlayer() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch(GRANTED);
        UnityPlayerActivity activity = controller.get();
        List<String> calls = new ArrayList<>();
        // Swapped in after launch, so the recorder sees only the calls made from here on, in the
        // order they happen.
        activity.mUnityPlayer = new UnityPlayer(activity, activity) {
            @Override public void newIntent(Intent intent) { calls.add("newIntent"); }
            @Override public void destroy() { calls.add("destroy"); }
            @Override public void pause() { calls.add("pause"); }
            @Override public void resume() { calls.add("resume"); }
            @Override public void lowMemory() { calls.add("lowMemory"); }
            @Override public void configurationChanged(Configuration newConfig) { calls.add("configuration"); }
            @Override public void windowFocusChanged(boolean hasFocus) { calls.add("focus " + hasFocus); }
            @Override public boolean injectEvent(KeyEvent event) { calls.add("key " + event.getAction()); return false; }
            @Override public boolean injectEvent(MotionEvent event) { calls.add("motion " + event.getAction()); return false; }
        };

        controller.newIntent(new Intent());
        controller.pause().resume();
        activity.onLowMemory();
        // Of the three memory calls, onLowMemory and TRIM_MEMORY_RUNNING_CRITICAL each reach
        // lowMemory, while TRIM_MEMORY_UI_HIDDEN does not, which gives two entries.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onWindowFocusChanged(false);
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor makes an ACTION_MULTIPLE event, recorded as action 2 in the list.
        activity.dispatchKeyEvent(new KeyEvent(now, "a", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The touch is recorded as action 0 and the scroll as 8, the value of ACTION_SCROLL.
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0));
        // Stop reaches the player not at all; only pause and destroy are expected at the end.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("newIntent", "pause", "resume", "lowMemory", "lowMemory", "configuration",
                "focus false", "key 0", "key 1", "key 2", "motion 0", "motion 8", "pause", "destroy"), calls);
    }

    @Test
    public void interstitialLevelGateWithTheDefaults() throws Exception {
        UnityPlayerActivity activity = launch(GRANTED).get();

        // With no remote values, game_win needs level 5 and level_fail needs the activity's
        // max_lv; level 4 shows for neither.
        assertFalse(shows(activity, "game_win", 4));
        assertTrue(shows(activity, "game_win", 5));
        assertFalse(shows(activity, "level_fail", 4));
        assertTrue(shows(activity, "level_fail", activity.max_lv));
    }

    @Test
    public void rewardVideoRewardsTheGame() throws Exception {
        launch(GRANTED);

        // The stub calls onReward during this call, and the activity passes it on to the game's
        // SDK object.
        UnityPlayerActivity.Instance.showRewardVideo("revive");
        assertTrue(logged("Unity", "UnitySendMessage SDK.VideoCallBack(onReward)"));
    }

    @Test
    public void nothingShownBeforeTheSdkHasAds() throws Exception {
        // An initTime of 0 makes every ready check and every show in the SdkManager stub fail.
        ReflectionHelpers.setStaticField(SdkManager.class, "initTime", 0L);
        // Only create runs, with no permission answer and no resume, and initTime stays 0 through
        // it, as the checks below need.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();

        assertFalse(shows(activity, "level_fail", activity.max_lv));
        activity.showRewardVideo("revive");
        // With no ad available, the game is told onVideoError and never onReward.
        assertTrue(logged("Unity", "UnitySendMessage SDK.VideoCallBack(onVideoError)"));
        assertFalse(logged("Unity", "UnitySendMessage SDK.VideoCallBack(onReward)"));
    }

    @Test
    public void oneBannerAtATime() throws Exception {
        UnityPlayerActivity activity = launch(GRANTED).get();
        // Child 1 of the content view is the banner container, beside the Unity view at index 0.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);

        activity.showBanner("home");
        activity.showBanner("home");
        // The stub adds a new view on every showBanner, so a count of 1 means the second request
        // added none beside the first.
        assertEquals(1, container.getChildCount());
        activity.hideBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashAndMessageAds() throws Exception {
        launch(GRANTED);

        UnityPlayerActivity.Instance.showSplash();
        // Two entries, because launch already showed the splash once and this call shows it again.
        assertEquals(2, ShadowLog.getLogsForTag("SdkManager").stream().filter(log ->
                log.msg.equals("showSplash splash appId=YOUR_SP_APP_ID placementId=YOUR_SP_PLACEMENT_ID")).count());
        UnityPlayerActivity.Instance.showMessage();
        assertTrue(logged("SdkManager", "showMessageAdWithDP msg"));
    }

    @Test
    public void umEventWithAndWithoutLabel() throws Exception {
        launch(GRANTED);

        UnityPlayerActivity.Instance.umEvent("level_start", "");
        // An empty label and a non-empty one go through different branches, logged as 111 and 222.
        assertTrue(logged("UnityPlayerActivity", "umEvent111---level_start----"));
        UnityPlayerActivity.Instance.umEvent("level_start", "3");
        assertTrue(logged("UnityPlayerActivity", "umEvent222---level_start----3"));
    }

    @Test
    public void messagesGoToTheSdkObject() throws Exception {
        launch(GRANTED);

        // Calls go to the game object SDK, with the method name and its parameter.
        UnityPlayerActivity.Instance.AndroidCallUnity("Show", "1");
        assertTrue(logged("Unity", "UnitySendMessage SDK.Show(1)"));
        UnityPlayerActivity.Instance.VideoCallBack("onVideoError");
        assertTrue(logged("Unity", "UnitySendMessage SDK.VideoCallBack(onVideoError)"));
    }

    /**
     * The smallest BaseActivity subclass: its doInit uses the helpers so the test can see that
     * create ran it and what each helper did.
     */
    public static class Screen extends BaseActivity {
        boolean inited;

        @Override
        protected void doInit() {
            inited = true;
            startActivity(ExitActivity.class);
            showTip("hello");
        }
    }

    @Test
    public void baseActivityInitsOpensAndTips() {
        // Create alone is enough for doInit to run.
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();

        assertTrue(screen.inited);
        assertEquals(ExitActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // needStatistics(false) is expected to answer true.
        assertTrue(screen.needStatistics(false));
    }
}
