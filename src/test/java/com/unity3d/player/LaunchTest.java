/*
 * Starts the app the way the system would and checks what the launch sets up. launch reads the
 * launcher class from the package's launch intent, then creates and starts it. It answers any
 * permission request the activity made with one result for every permission, then resumes the
 * activity and makes it visible. AppTest starts each of its tests the same way. logged searches
 * the captured log for an exact message under a tag.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pridavel.game.tdjzyqr.GameMgr;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Starts the app as Android does: the application and the launcher that the manifest names, the
 * permission request answered as the user answers it, then resumed. The app's log goes to
 * standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The cast is unchecked, so a launcher that is not a UnityPlayerActivity passes here and fails
     * as a ClassCastException at the first get().
     */
    @SuppressWarnings("unchecked")
    static ActivityController<UnityPlayerActivity> launch(int answer) throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent the manifest's launcher entry gives; if there is none it is null, and
        // the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<UnityPlayerActivity> launcher =
                (Class<UnityPlayerActivity>) Class.forName(intent.getComponent().getClassName());
        // Stops before resume so that the permission request made by now can be answered first, as
        // the user would while the app waits.
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(launcher, intent).create().start();
        PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Null when nothing was asked for, for example when every permission was granted
        // beforehand.
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, answer);
            // A grant is recorded in the package manager first, so permission checks made while
            // handling the result agree with it.
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            // Robolectric shows no dialog, so the result callback is called directly with the
            // request's own code and permissions.
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // visible attaches the activity's window to the screen, as a real launch does.
        return controller.resume().visible();
    }

    static boolean logged(String tag, String message) {
        // Matches the whole message exactly, across every entry logged so far in the test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void launchesAndInitsTheSdks() throws Exception {
        UnityPlayerActivity activity = launch(PackageManager.PERMISSION_GRANTED).get();

        // Umeng is set up with the key and channel that GameMgr holds.
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(GameMgr.ins.umengKey, UMConfigure.sAppkey);
        assertEquals(GameMgr.ins.channel, UMConfigure.sChannel);
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One request, with code 1024, asks for the four permissions in this order.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity view is the content view's first child, and the banner container, empty at
        // start, is its second.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertEquals(0, ((FrameLayout) content.getChildAt(1)).getChildCount());
        assertSame(activity, UnityPlayerActivity.Instance);
        assertSame(activity, UnityPlayerActivity.currentActivity);
        // Each SDK init logs its id and the channel cjs, and the splash has been shown once.
        assertTrue(logged("SdkManager", "init appId=YOUR_AD_APP_ID channel=cjs"));
        assertTrue(logged("SdkManager", "initToutiao appId=YOUR_TOUTIAO_APP_ID channel=cjs"));
        assertTrue(logged("SdkManager", "initReyun key=YOUR_REYUN_KEY channel=cjs"));
        assertTrue(logged("SdkManager", "showSplash splash appId=YOUR_SP_APP_ID placementId=YOUR_SP_PLACEMENT_ID"));
    }
}
