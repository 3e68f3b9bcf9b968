/*
 * Wraps one TTNativeExpressAd and its loader as an MltFeedAd, exposing the SDK's express view and
 * interaction type. destroy releases the SDK ad and drops both references, after which
 * getInteractionType returns -1 and the other getters return null.
 */
package com.selnevik.liby.adspace.feeds.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selnevik.liby.adspace.feeds.MltFeedAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

final class ToutiaoFeedAd implements MltFeedAd {

    private ToutiaoFeedAdLoader loader;
    private TTNativeExpressAd expressAd;

    public ToutiaoFeedAd(ToutiaoFeedAdLoader loader, TTNativeExpressAd expressAd) {
        this.loader = loader;
        this.expressAd = expressAd;
    }

    @Override
    public void onStart() {
        // do nothing..
    }

    @Override
    public void onStop() {
        // do nothing..
    }

    @Override
    public int getInteractionType() {
        // Returns -1 when no ad is held, including after destroy.
        if (expressAd != null) {
            return expressAd.getInteractionType();
        }
        return -1;
    }

    @Override
    public View getAdView() {
        if (expressAd != null) {
            return expressAd.getExpressAdView();
        }
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        }
        return null;
    }

    protected void destroy() {
        // Errors thrown by the SDK's destroy are swallowed so the references below are still
        // cleared.
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
        } catch (Throwable e) {
            // ignore...
        }
        this.expressAd = null;
        this.loader = null;
    }
}
