/*
 * Splash-ad loader for the BKKP ad space that hands each configured network entry to a matching
 * network splash loader. The base loader supplies the sid, activity and listener; this class adds
 * the container the splash is drawn into, an optional size and a fetch delay. createDelegate is
 * called with one config entry and returns null for a missing entry or an unknown adv code.
 */
package com.selnevik.liby.adspace.bk.kp;

import android.app.Activity;
import android.view.ViewGroup;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdEventListener;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.splash.csj.CsjSplashLoader;
import com.selnevik.liby.adspace.splash.gdt.GdtSplashLoader;
import com.selnevik.liby.adspace.splash.self.SelfSplashLoader;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

public final class MltBKSplashAdLoader extends BaseAdLoader<SelneVikListener> {

    private final int fetchDelay;
    private ViewGroup container;
    private final SelneVikSize adSize;

    public MltBKSplashAdLoader(int sid, Activity activity, ViewGroup container, SelneVikListener listener) {
        // Defaults to no explicit size and a 5000 fetch delay, the value BkActivity gets by using
        // this constructor.
        this(sid, activity, null, container, listener, 5000);
    }

    public MltBKSplashAdLoader(int sid, Activity activity, ViewGroup container, SelneVikListener listener, int fetchDelay) {
        this(sid, activity, null, container, listener, fetchDelay);
    }


    /**
     * All constructors end here; a null adSize is passed on unchanged to whichever network loader
     * is chosen.
     */
    public MltBKSplashAdLoader(int sid, Activity activity, SelneVikSize adSize, ViewGroup container, SelneVikListener listener, int fetchDelay) {
        super(sid, activity, listener);
        this.container = container;
        this.adSize = adSize;
        this.fetchDelay = fetchDelay;
    }


    public final int getFetchDelay() {
        return fetchDelay;
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        // Names the config space the base loader uses to look up entries for this sid.
        return AdsCfgManager.MLT_ADSSPACE.BKKP;
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean originBean) {
        if (originBean == null) return null;
        // Each delegate gets a new AdEventListener tied to this loader and entry, wrapping the
        // caller's listener.
        final AdEventListener eventListener = new AdEventListener(
                getAdSpace(), this, originBean, getListener());
        // Picks the network loader by adv code: 100010 gives CsjSplashLoader, 100030
        // SelfSplashLoader and 100110 GdtSplashLoader; any other code gives null.
        switch (originBean.getAdv()) {
            case 100010:
                return new CsjSplashLoader(originBean, this, activity,
                        adSize, container, eventListener, fetchDelay);
            case 100030:
                return new SelfSplashLoader(originBean, this, activity,
                        adSize, container, eventListener, fetchDelay);
            case 100110:
                return new GdtSplashLoader(originBean, this, activity,
                        adSize, container, eventListener, fetchDelay);
            default:
                return null;
        }
    }

}
