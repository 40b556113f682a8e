// Stand-in for Reyun's Tracking: the app's duration is logged, not sent.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {

    public static void setAppDuration(long duration) {
        Log.i("Tracking", "setAppDuration " + duration);
    }
}
