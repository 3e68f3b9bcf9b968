/*
 * Shows a fetched own ad full-size in the given container and closes it by itself after SHOW_MS
 * unless it is closed first. The show path replaces the container's views, tells the listener the
 * ad loaded, records exposure, and then posts timeOver on the shared handler. Both close and
 * destroy remove that pending callback before handing on to the base class, so the timer cannot
 * fire after an earlier close or destroy.
 */
package com.selnevik.liby.adlib.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.bean.JlVideoBean;

/**
 * An own splash ad: shown in the container for 5 seconds, or until "skip"; both end in onAdClosed. An ad that does
 * not arrive within fetchDelay fails.
 */
public class SplashAd extends BaseAd {
    /**
     * Delay in milliseconds; one timer is posted for each show.
     */
    private static final int SHOW_MS = 5000;
    private final ViewGroup container;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public SplashAd(Activity activity, ViewGroup container, String slotId, int fetchDelay, AdLibListener listener) {
        super(activity, slotId, fetchDelay, listener);
        this.container = container;
    }

    @Override
    protected void show(JlVideoBean.AdsBean ad) {
        // Without a container there is nowhere to show the ad, so the listener hears a failure and
        // no timer is posted.
        if (container == null) {
            listener.onAdFailed();
            return;
        }
        // Earlier views are cleared so that only this ad fills the container.
        container.removeAllViews();
        container.addView(createView(ad, "skip"), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdLoaded();
        expose();
        AppRuntime.getHandler().postDelayed(timeOver, SHOW_MS);
    }

    @Override
    protected void close() {
        // Removing the callback first keeps a skip that comes before the timer from being followed
        // by a second close.
        AppRuntime.getHandler().removeCallbacks(timeOver);
        super.close();
    }

    @Override
    public void destroy() {
        AppRuntime.getHandler().removeCallbacks(timeOver);
        super.destroy();
    }
}
