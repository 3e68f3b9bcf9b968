/*
 * Exposes an interstitial ad to callers as an MltNativeAd by holding its AdDelegate; it supplies
 * no view of its own (getAdView returns null) and hands back the delegate's config bean, or null
 * when no delegate was given.
 */
package com.selnevik.liby.adspace.interstitial.gdt;

import android.view.View;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * @desc adSpace : interstitial
 */
public class GdtNativeAdWrapper implements MltNativeAd {

    private AdDelegate delegate;

    public GdtNativeAdWrapper(AdDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View getAdView() {
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (delegate != null) return delegate.getAdBean();
        return null;
    }
}
