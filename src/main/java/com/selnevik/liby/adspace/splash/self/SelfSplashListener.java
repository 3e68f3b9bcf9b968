/*
 * Adapts the in-house ad library's callbacks to SelneVikListener for one loader, passing each on
 * only when a listener exists. A load wraps the loader in a SelfSplashAd, whose view is the
 * loader's container.
 */
package com.selnevik.liby.adspace.splash.self;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.base.SelneVikListener;

final class SelfSplashListener implements AdLibListener {
    private final SelfSplashLoader loader;
    private final SelneVikListener listener;

    public SelfSplashListener(SelfSplashLoader loader, SelneVikListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdFailed() {
        LogUtils.d("mlttag", "self sp onAdFailed");
        if (listener != null) {
            // The library's failure callback carries no detail, so a fixed SELF_FAILED code and
            // the text "100030:10011" are always reported.
            listener.onError(MltErrorCode.SELF_FAILED, "100030:10011");
        }
    }

    @Override
    public void onAdExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onLoaded(new SelfSplashAd(loader));
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
