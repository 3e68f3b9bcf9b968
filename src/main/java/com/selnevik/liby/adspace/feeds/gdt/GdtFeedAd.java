/*
 * Wraps one rendered NativeExpressADView and the loader that produced it behind the MltFeedAd
 * interface, so callers get the view, a type value and the loader's ad configuration without
 * handling SDK types; onStart and onStop do nothing.
 */
package com.selnevik.liby.adspace.feeds.gdt;

import android.view.View;

import com.selnevik.liby.adspace.feeds.MltFeedAd;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 广点通信息流广告
 */
public class GdtFeedAd implements MltFeedAd {

    private final GdtFeedAdLoader loader;

    private final NativeExpressADView expressView;

    public GdtFeedAd(GdtFeedAdLoader loader, NativeExpressADView expressView) {
        this.loader = loader;
        this.expressView = expressView;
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
        // Returns the bound data's ad pattern type as the interaction type, or -1 when no view was
        // supplied.
        if (expressView != null) {
            return expressView.getBoundData().getAdPatternType();
        }
        return -1;
    }

    @Override
    public View getAdView() {
        return expressView;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        }
        return null;
    }
}
