/*
 * Wraps one loaded Kuaishou feed ad as an MltFeedAd. It builds the ad's view from the SDK on
 * request and reads the slot config through the loader that created it. release clears the SDK
 * listener and both references; after that, getAdView and getAdBean return null.
 */
package com.selnevik.liby.adspace.feeds.kuaishou;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.selnevik.liby.adspace.feeds.MltFeedAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

final class KsFeedAdWrapper implements MltFeedAd{

    private KsFeedLoader loader;
    private KsFeedAd feedAd;

    public KsFeedAdWrapper(KsFeedLoader loader, KsFeedAd feedAd) {
        this.loader = loader;
        this.feedAd = feedAd;
    }

    @Override
    public void onStart() {

    }

    @Override
    public View getAdView() {
        // Asks the SDK for the view on every call, passing the loader's activity; returns null
        // once release has run.
        if (feedAd != null) {
            return feedAd.getFeedView(loader.getActivity());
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
        // Returns -1 for every ad; this wrapper reports no interaction type.
        return -1;
    }

    protected void release() {
        // The catch keeps an SDK failure here from stopping the two references below from being
        // cleared.
        try {
            if (feedAd != null) {
                feedAd.setAdInteractionListener(null);
            }
        } catch (Throwable ignore) {}
        feedAd = null;
        loader = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Runs release on garbage collection, as a fallback when release was never called
        // directly.
        release();
    }
}
