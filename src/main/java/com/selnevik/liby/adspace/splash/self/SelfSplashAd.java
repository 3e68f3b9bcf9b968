/*
 * Handle for the in-house splash, whose view is the loader's container itself, so getAdView
 * returns null after the loader's destroy() has dropped that container. The ad bean is read
 * through the loader.
 */
package com.selnevik.liby.adspace.splash.self;

import android.view.View;

import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

final class SelfSplashAd implements MltNativeAd {

    private SelfSplashLoader loader;

    public SelfSplashAd(SelfSplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public View getAdView() {
        if (loader != null) {
            return loader.getContainer();
        }
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        }
        return null;
    }

}
