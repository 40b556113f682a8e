// Stand-in for the TTAdSdk ad SDK's ad manager: it only tells the stand-in's version.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in 1.0";
    }
}
