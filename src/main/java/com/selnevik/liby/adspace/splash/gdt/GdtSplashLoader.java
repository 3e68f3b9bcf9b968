/*
 * Fetches a GDT splash in two stages. The constructor builds the SDK SplashAD with the app id,
 * slot id, a GdtSplashListener bound to this loader and the fetch delay. load() only fetches, and
 * showAd() later draws into the container once the listener reports a load. destroy() clears and
 * forgets the container, which turns any later showAd() into a no-op.
 */
package com.selnevik.liby.adspace.splash.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.splash.BaseSplashLoader;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.qq.e.ads.splash.SplashAD;

public class GdtSplashLoader extends BaseSplashLoader {
    private final SplashAD splashAd;
    private ViewGroup container;

    public GdtSplashLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, SelneVikSize size, ViewGroup container, SelneVikListener listener) {
        this(adBean, controller, activity, size, container, listener, 5000);
    }

    public GdtSplashLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, SelneVikSize size, ViewGroup container, SelneVikListener listener, int fetchDelay) {
        super(adBean, controller, activity, size, listener, fetchDelay);
        this.container = container;
        splashAd = new SplashAD(activity, null, adBean.getAppid(), adBean.getSlid(), new GdtSplashListener(this, listener), fetchDelay);
    }

    @Override
    protected void load() {
        // fetchAdOnly does not display anything; display waits until GdtSplashAd calls showAd().
        splashAd.fetchAdOnly();
    }

    /**
     * Draws the fetched splash into the container held at this moment; nothing once destroy() has
     * dropped it.
     */
    void showAd() {
        if (splashAd != null && container != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }

}
