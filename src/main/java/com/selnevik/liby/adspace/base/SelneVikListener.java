/*
 * Callback set for one ad: the loaded ad, its exposure, click and close, or an error code with a
 * message.
 */
package com.selnevik.liby.adspace.base;

/**
 * What a caller of the splash, banner and interstitial loaders hears about its ad.
 */
public interface SelneVikListener {
    void onLoaded(MltNativeAd ad);

    void onAdExposure();

    void onAdClosed();

    void onAdClicked();

    void onError(int code, String msg);
}
