/*
 * Callbacks for one feed ad: the loaded ad or an error, then its exposure, clicks and closing.
 */
package com.selnevik.liby.adspace.feeds;

/**
 * What the caller of MltFeedAdLoader hears.
 */
public interface MltFeedAdListener {
    void onError(int code, String msg);

    void onFeedAdLoad(MltFeedAd ad);

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
