/*
 * Common base for interstitial delegates. It hands the bean, controller and activity to
 * AbstractAdDelegate and routes the release hook to the subclass's release().
 */
package com.selnevik.liby.adspace.interstitial;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdResource;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Base of the interstitial delegates: loadAd() loads (and shows), release() drops the ad.
 */
public abstract class BaseInterstitialLoader extends AbstractAdDelegate {

    public BaseInterstitialLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener) {
        super(bean, controller, activity);
        // A listener that is also an AdResource is registered with the delegate; any other
        // listener is not.
        if (listener instanceof AdResource) {
            registerResource((AdResource) listener);
        }
    }

    protected abstract void release();

    /**
     * Not final, so a subclass may still override onRelease itself.
     */
    @Override
    protected void onRelease() {
        release();
    }
}
