/*
 * Turns a fetched own ad into a view with a "close" control and keeps it for its user to place.
 * The fetch delay passed to the base class is 0.
 */
package com.selnevik.liby.adlib.ad;

import android.app.Activity;
import android.view.View;

import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.video.bean.JlVideoBean;

/**
 * An own ad as a view that its user places (banner, interstitial): loaded, then shown at once.
 */
public class ViewAd extends BaseAd {
    private View view;

    public ViewAd(Activity activity, String slotId, AdLibListener listener) {
        super(activity, slotId, 0, listener);
    }

    @Override
    protected void show(JlVideoBean.AdsBean ad) {
        // Set before onAdLoaded runs, so a listener can read getView inside that callback.
        view = createView(ad, "close");
        listener.onAdLoaded();
        expose();
    }

    public View getView() {
        // Null until show has run.
        return view;
    }
}
