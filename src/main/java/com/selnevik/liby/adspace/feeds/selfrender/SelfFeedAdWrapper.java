package com.selnevik.liby.adspace.feeds.selfrender;

import android.view.View;

import com.selnevik.liby.adspace.feeds.MltFeedAd;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Thin view over a SelfFeedLoader. The view and config are read from the loader on every call, and
 * a null loader yields null.
 */
final class SelfFeedAdWrapper implements MltFeedAd{

    private SelfFeedLoader task;

    public SelfFeedAdWrapper(SelfFeedLoader task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public View getAdView() {
        if (task != null) {
            return task.getFeedView();
        }
        return null;
    }

    @Override
    public void onStop() {

    }

    public AdsCfgBean.DataBean getAdBean() {
        if (task != null) {
            return task.getAdBean();
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        return -1;
    }
}
