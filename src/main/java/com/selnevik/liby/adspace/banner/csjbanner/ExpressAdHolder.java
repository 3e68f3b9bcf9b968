/*
 * Wraps one CSJ express ad as an MltNativeAd. It exposes the ad's view and config bean until
 * release destroys the ad and drops both references.
 */
package com.selnevik.liby.adspace.banner.csjbanner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * 穿山甲的 Express view 广告
 */
final class ExpressAdHolder implements MltNativeAd {

    private CsjBannerAd bannerAd;
    private TTNativeExpressAd expressAd;

    public ExpressAdHolder(CsjBannerAd bannerAd, TTNativeExpressAd expressAd) {
        this.bannerAd = bannerAd;
        this.expressAd = expressAd;
    }

    @Override
    public View getAdView() {
        // After release, this returns null, and so does getAdBean.
        if (expressAd != null) {
            return expressAd.getExpressAdView();
        }
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (bannerAd != null) {
            return bannerAd.getAdBean();
        }
        return null;
    }

    protected void release() {
        try {
            // Any error the SDK throws while destroying is swallowed, so the references below are
            // always cleared.
            if (expressAd != null) {
                expressAd.destroy();
            }
        } catch (Throwable ignored) {
        }

        expressAd = null;
        bannerAd = null;
    }
}
