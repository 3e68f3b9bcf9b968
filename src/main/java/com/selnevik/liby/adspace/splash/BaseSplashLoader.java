/*
 * Common constructor for splash loaders. It stores the config entry, the size and the fetch delay.
 * It registers the listener with the delegate when the listener is also an AdResource. The base
 * class's loadAd is routed to the subclass's load.
 */
package com.selnevik.liby.adspace.splash;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdResource;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Base of the splash delegates: the requested size and the fetch delay, and load() as the loading hook.
 */
public abstract class BaseSplashLoader extends AbstractAdDelegate {

    protected final AdsCfgBean.DataBean adBean;
    protected final SelneVikSize size;
    private final int fetchDelay;

    public BaseSplashLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, SelneVikSize size, SelneVikListener listener, int fetchDelay) {
        super(adBean, controller, activity);
        this.adBean = adBean;
        this.size = size;
        this.fetchDelay = fetchDelay;
        if (listener instanceof AdResource) {
            // Only a listener that implements AdResource is registered; this class does not keep
            // the listener otherwise.
            registerResource((AdResource) listener);
        }
    }

    /**
     * Returned unchanged from the constructor; this class never reads it itself.
     */
    public int getFetchDelay() {
        return fetchDelay;
    }

    protected abstract void load();

    @Override
    protected void loadAd() {
        load();
    }
}
