// Stand-in for the ad-mediation SDK com.qmwan.merge: keeps the splash's app id and placement id.
package com.qmwan.merge.agent.csjmsdk;

public class CacheCSJMSDKUtil {
    public static String appId;
    public static String placementId;

    public static void setCSJAppIdPlacementId(String appId, String placementId) {
        CacheCSJMSDKUtil.appId = appId;
        CacheCSJMSDKUtil.placementId = placementId;
    }
}
