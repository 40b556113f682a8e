package com.pridavel.game.tdjzyqr;

import androidx.multidex.MultiDexApplication;

import com.qmwan.merge.SdkManager;

/**
 * On process start, passes umengKey and channel from GameMgr.ins to SdkManager.initUM once
 * super.onCreate has run.
 */
public class MyApplication extends MultiDexApplication {
    private static final String TAG = "";

    public MyApplication() {
    }

    public void onCreate() {
        super.onCreate();
        SdkManager.initUM(this, GameMgr.ins.umengKey,GameMgr.ins.channel);
    }
}
