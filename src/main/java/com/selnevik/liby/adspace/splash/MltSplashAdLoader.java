/*
 * Sets up a splash placement for a sid and maps each AdsCfgBean.DataBean passed to createDelegate
 * onto a splash delegate chosen by the bean's adv value. Every delegate gets the activity, size,
 * container and fetch delay held here. Each also gets its own AdEventListener for the SPLASH
 * space, which reports to the caller's listener. Construction ends by binding this loader to the
 * activity.
 */
package com.selnevik.liby.adspace.splash;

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

public final class MltSplashAdLoader extends BaseAdLoader<SelneVikListener> {

    private ViewGroup container;
    private final int fetchDelay;
    private final SelneVikSize size;

    public MltSplashAdLoader(int sid, Activity activity, ViewGroup adContainer, final SelneVikListener listener) {
        // Uses no explicit size and a fetch delay of 5000.
        this(sid, activity, null, adContainer, listener, 5000);
    }

    public MltSplashAdLoader(int sid, Activity activity, ViewGroup adContainer, final SelneVikListener listener, int fetchDelay) {
        this(sid, activity, null, adContainer, listener, fetchDelay);
    }

    public MltSplashAdLoader(int sid, Activity activity, SelneVikSize size, ViewGroup adContainer, final SelneVikListener listener, int fetchDelay) {
        super(sid, activity, listener);
        this.container = adContainer;
        this.size = size;
        this.fetchDelay = fetchDelay;
        // Called after every field is assigned, so anything it sets off already sees the
        // container, size and delay.
        bindActivity(activity, this);
    }

    public final int getFetchDelay() {
        return fetchDelay;
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.SPLASH;
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean adsBean) {
        if (adsBean == null) return null;
        // A new event listener per delegate, tied to the SPLASH space, this loader, the bean and
        // the caller's listener.
        AdEventListener listener = new AdEventListener(getAdSpace(), this, adsBean, getListener());
        // An unknown adv value returns null, the same result as a null bean, so null here means
        // this entry has no delegate.
        switch (adsBean.getAdv()) {
            case 100010:
                return new CsjSplashLoader(adsBean, this, activity, size, container, listener, fetchDelay);
            case 100030:
                return new SelfSplashLoader(adsBean, this, activity, size, container, listener, fetchDelay);
            case 100110:
                return new GdtSplashLoader(adsBean, this, activity, size, container, listener, fetchDelay);
            default:
                return null;
        }
    }
}
