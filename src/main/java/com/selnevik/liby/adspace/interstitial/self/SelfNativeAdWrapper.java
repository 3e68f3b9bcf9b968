/*
 * Exposes a self-served interstitial as an MltNativeAd: it provides no view (getAdView returns
 * null) and returns the loader's config bean, or null if it was built without a loader.
 */
package com.selnevik.liby.adspace.interstitial.self;

import android.view.View;

import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * @desc adSpace : interstitial
 */
final class SelfNativeAdWrapper implements MltNativeAd {
    private SelfInterstitialAdLoader ad;

    public SelfNativeAdWrapper(SelfInterstitialAdLoader ad) {
        this.ad = ad;
    }

    @Override
    public View getAdView() {
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        return ad != null ? ad.getAdBean() : null;
    }
}
