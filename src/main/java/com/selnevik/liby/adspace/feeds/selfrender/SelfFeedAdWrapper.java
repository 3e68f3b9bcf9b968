/*
 * Exposes a self-rendered feed ad as an MltFeedAd by reading the view and slot config from its
 * SelfFeedLoader. It holds no ad object of its own, so each call reads the loader's current state.
 */
package com.selnevik.liby.adspace.feeds.selfrender;

import android.view.View;

import com.selnevik.liby.adspace.feeds.MltFeedAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

final class SelfFeedAdWrapper implements MltFeedAd{

    private SelfFeedLoader loader;

    public SelfFeedAdWrapper(SelfFeedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public View getAdView() {
        if (loader != null) {
            // The view comes from the loader on every call; the result is null only when there is
            // no loader.
            return loader.getFeedView();
        }
        return null;
    }

    @Override
    public void onStop() {

    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        // Returns -1 for every ad.
        return -1;
    }
}
