/*
 * Holds one rendered CSJ express interstitial together with the loader that produced it. The
 * listener creates it per loaded ad, calls show once rendering succeeds, and calls destroy when
 * the ad closes, fails or is replaced. After destroy, every getter returns null and show does
 * nothing.
 */
package com.selnevik.liby.adspace.interstitial.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class CsjInterstitialAd implements MltNativeAd {

    private CsjInterstitialAdLoader loader;
    private TTNativeExpressAd expressAd;

    public CsjInterstitialAd(CsjInterstitialAdLoader loader, TTNativeExpressAd nativeExpressAd) {
        this.loader = loader;
        this.expressAd = nativeExpressAd;
    }

    @Override
    public View getAdView() {
        if (expressAd != null) {
            // The view comes from the SDK ad, so a caller that needs it after destroy must read it
            // first.
            return expressAd.getExpressAdView();
        } else {
            return null;
        }
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        } else {
            return null;
        }
    }

    /**
     * Nothing is shown when the activity is null or the ad was destroyed.
     */
    final void show(Activity activity) {
        if (activity != null && expressAd != null) {
            expressAd.showInteractionExpressAd(activity);
        }
    }

    protected void destroy() {
        // SDK failures during destroy are ignored so that both references are always cleared.
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
        } catch (Throwable ignored) {

        }
        expressAd = null;
        loader = null;
    }
}
