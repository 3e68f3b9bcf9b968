/*
 * Handle reported when a GDT splash loads. Constructing it immediately asks the loader to show the
 * fetched splash, and it has no view of its own because the SDK draws into the container.
 */
package com.selnevik.liby.adspace.splash.gdt;

import android.view.View;

import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

final class GdtSplashAd implements MltNativeAd {
    private GdtSplashLoader loader;

    public GdtSplashAd(GdtSplashLoader loader) {
        this.loader = loader;
        this.loader.showAd();
    }

    @Override
    public View getAdView() {
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        }
        return null;
    }

}
