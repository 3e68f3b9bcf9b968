/*
 * Common base for feed delegates. It stores the config bean, passes the bean, controller and
 * activity up to AbstractAdDelegate, and routes the base class's release hook to the subclass's
 * release().
 */
package com.selnevik.liby.adspace.feeds;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Base of the feed delegates: one ad network's feed ad for one config entry. The loader's listener
 * proxy hears the slot's final error.
 */
public abstract class BaseFeedAdLoader extends AbstractAdDelegate {
    protected final AdsCfgBean.DataBean adBean;

    public BaseFeedAdLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, MltFeedAdListener listener) {
        super(adBean, controller, activity);
        this.adBean = adBean;
        // Only a listener that also implements AdLoadCallback becomes the load callback; a plain
        // MltFeedAdListener, or null, leaves none set.
        if (listener instanceof AdLoadCallback) {
            setLoadCallback((AdLoadCallback) listener);
        }
    }

    /**
     * Final, so every subclass does its cleanup through release() alone.
     */
    @Override
    protected final void onRelease() {
        release();
    }

    /** Drops the network's ad and detaches its view. */
    protected abstract void release();
}
