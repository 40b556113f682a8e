// Stand-in for the ad-mediation SDK com.qmwan.merge: it fetches no ads and does what an ad service
// that always has one would do, on the caller's thread. Umeng's init is handed on to the real SDK;
// remote values are read from the JVM's system properties.
package com.qmwan.merge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmwan.merge.agent.csjmsdk.CacheCSJMSDKUtil;
import com.umeng.commonsdk.UMConfigure;

public class SdkManager {
    private static final String TAG = "SdkManager";

    // When init ran, 0 before.
    private static long initTime;
    private static View banner;

    public static void initUM(Context context, String key, String channel) {
        UMConfigure.init(context, key, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void init(Activity activity, String appId, String channel) {
        initTime = System.currentTimeMillis();
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void initToutiao(Activity activity, String appId, String channel) {
        Log.i(TAG, "initToutiao appId=" + appId + " channel=" + channel);
    }

    public static void initReyun(Activity activity, String key, String channel) {
        Log.i(TAG, "initReyun key=" + key + " channel=" + channel);
    }

    public static String getExtraParams(String key) {
        return System.getProperty(key);
    }

    public static boolean isInterstitialReady() {
        return initTime != 0;
    }

    public static boolean isRewardVideoReady() {
        return initTime != 0;
    }

    public static void showInterstitial(String name, InterstitialCallback callback) {
        if (initTime == 0) {
            callback.onFail("not inited");
            return;
        }
        Log.i(TAG, "showInterstitial " + name);
        callback.onAdShow();
        callback.onAdClosed();
    }

    public static void showRewardVideo(String name, RewardVideoCallback callback) {
        if (initTime == 0) {
            callback.onFail("not inited");
            return;
        }
        Log.i(TAG, "showRewardVideo " + name);
        callback.onAdShow();
        callback.onVideoComplete();
        callback.onReward("stand-in", name, 1);
        callback.onAdClose();
    }

    public static void showBanner(String name, ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(name);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 160));
        view.setGravity(Gravity.CENTER);
        container.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
        banner = view;
    }

    public static void hideBanner() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }

    public static void showSplash(String name) {
        Log.i(TAG, "showSplash " + name + " appId=" + CacheCSJMSDKUtil.appId
                + " placementId=" + CacheCSJMSDKUtil.placementId);
    }

    public static void showMessageAdWithDP(String key, MessageCallback callback, int x, int y) {
        Log.i(TAG, "showMessageAdWithDP " + key);
        callback.onAdShow();
    }

    public static long getGameDuration() {
        return System.currentTimeMillis() - initTime;
    }
}
