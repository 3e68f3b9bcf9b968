/*
 * Loads an in-house splash into the given container. The constructor creates the library SplashAd
 * over that container with the slot id, fetch delay and a SelfSplashListener, and load() starts
 * it. The same container serves as the ad view that SelfSplashAd returns.
 */
package com.selnevik.liby.adspace.splash.self;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnevik.liby.adlib.ad.BaseAd;
import com.selnevik.liby.adlib.ad.SplashAd;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.splash.BaseSplashLoader;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class SelfSplashLoader extends BaseSplashLoader {
    private ViewGroup container;
    private BaseAd ad;

    public SelfSplashLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, SelneVikSize size, ViewGroup container, SelneVikListener listener, int fetchDelay) {
        super(adBean, controller, activity, size, listener, fetchDelay);
        this.container = container;
        this.ad = new SplashAd(activity, container, adBean.getSlid(), fetchDelay, new SelfSplashListener(this, listener));
        // Layout params are forced only when both width and height are positive; otherwise the
        // container keeps the params it already has.
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            container.setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        }
    }

    @Override
    protected void load() {
        this.ad.load();
    }

    @Override
    public void destroy() {
        // Clears and drops the container, so SelfSplashAd.getAdView returns null afterwards.
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }

    final ViewGroup getContainer() {
        return container;
    }

}
