/*
 * Callbacks an own ad sends to its user as it loads, is exposed, clicked, closed or fails.
 */
package com.selnevik.liby.adlib.listener;

/**
 * What an own (self) ad tells its user.
 */
public interface AdLibListener {
    void onAdLoaded();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed();
}
