// Stand-in for the ad-mediation SDK com.qmwan.merge: what a reward video reports.
package com.qmwan.merge;

public interface RewardVideoCallback {
    void onAdShow();

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int errCode, String err);

    void onReward(String sdkname, String adId, int reward_type);

    void onAdClick();

    void onFail(String err);
}
