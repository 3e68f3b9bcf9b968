/*
 * Handle to a loaded reward video: showing it, its expiry, whether it has been shown, and host
 * lifecycle hooks.
 */
package com.selnevik.liby.adspace.reward;

/**
 * A loaded reward video.
 */
public interface MltRewardVideo {
    void showAd();

    long getExpireTimestamp();

    boolean hasShown();

    void onResume();

    void onPause();

    boolean onBackPressed();
}
