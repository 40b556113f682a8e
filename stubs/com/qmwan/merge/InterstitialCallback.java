// Stand-in for the ad-mediation SDK com.qmwan.merge: what an interstitial reports.
package com.qmwan.merge;

public interface InterstitialCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onFail(String err);
}
