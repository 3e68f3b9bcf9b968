/*
 * Maps one ad config entry to an interstitial delegate for the BKCHP space. createDelegate builds
 * an AdEventListener for this space, this loader, the bean and the caller's listener, and chooses
 * the delegate class from the bean's adv code. A null bean or an unlisted adv code returns null.
 */
package com.selnevik.liby.adspace.bk.chp;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdEventListener;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.interstitial.csj.CsjInterstitialAdLoader;
import com.selnevik.liby.adspace.interstitial.gdt.GdtInterstitialAdLoader;
import com.selnevik.liby.adspace.interstitial.self.SelfInterstitialAdLoader;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Interstitial loader for the BKCHP ad space (BkActivity); the interstitial delegates by adv.
 */
public final class MltBKInterstitialAdLoader extends BaseAdLoader<SelneVikListener> {

    public MltBKInterstitialAdLoader(int sid, Activity activity, SelneVikListener listener) {
        super(sid, activity, listener);
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.BKCHP;
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean bean) {
        if (bean == null) {
            return null;
        }
        AdEventListener eventListener = new AdEventListener(getAdSpace(), this, bean, getListener());
        // Every delegate receives the bean, this loader, the activity and the event listener; the
        // Gdt one also takes a video option.
        switch (bean.getAdv()) {
            case 100010:
                return new CsjInterstitialAdLoader(bean, this, activity, eventListener);
            case 100030:
                return new SelfInterstitialAdLoader(bean, this, activity, eventListener);
            case 100110:
                // With a null video option, GdtInterstitialAdLoader skips setting the max video
                // duration and the play policy.
                return new GdtInterstitialAdLoader(bean, this, activity, eventListener, null);
            default:
                return null;
        }
    }
}
