/*
 * Adapts the self-render ad library's AdLibListener callbacks to MltFeedAdListener and forwards
 * clicks, exposures and closes unchanged. A load creates a SelfFeedAdWrapper over the loader, and
 * a failure becomes an onError call. Each forward is skipped when no listener was given.
 */
package com.selnevik.liby.adspace.feeds.selfrender;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;

final class SelfFeedListener implements AdLibListener {

    private final SelfFeedLoader loader;
    private final MltFeedAdListener listener;

    public SelfFeedListener(SelfFeedLoader loader, MltFeedAdListener listener) {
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
        LogUtils.d("mlttag","self feeds render error : onAdFailed");
        if (listener != null) {
            // The failure callback carries no detail, so the same SELF_FAILED code and fixed
            // message are sent every time.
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
            // Each load callback builds a new wrapper, and all of them read from the same loader.
            listener.onFeedAdLoad(new SelfFeedAdWrapper(loader));
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
