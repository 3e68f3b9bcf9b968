/*
 * Base for banner ad delegates. It fixes the ad space to BANNER and stores the optional size and
 * the event listener for subclasses to use.
 */
package com.selnevik.liby.adspace.banner;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdResource;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Banner ad delegate
 */

public abstract class AbstractBannerAd extends AbstractAdDelegate {

    protected final SelneVikSize adSize;
    protected final SelneVikListener listener;

    public AbstractBannerAd(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener) {
        // A null size means no size was requested; CsjBannerAd, for one, then uses its own
        // defaults.
        this(bean, controller, activity, null, listener);
    }

    public AbstractBannerAd(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikSize adSize, SelneVikListener listener) {
        super(bean, controller, activity);
        this.adSize = adSize;
        this.listener = listener;

        // A listener that also implements AdResource is handed to registerResource of the base
        // delegate; other listeners are only stored.
        if (listener instanceof AdResource) {
            registerResource((AdResource) listener);
        }
    }

    @Override
    public final AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.BANNER;
    }
}
