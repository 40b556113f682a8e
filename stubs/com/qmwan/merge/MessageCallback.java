// Stand-in for the ad-mediation SDK com.qmwan.merge: what a message ad reports.
package com.qmwan.merge;

public interface MessageCallback {
    void onAdShow();

    void onAdClosed();

    void onAdClicked();

    void onFail(String err);
}
