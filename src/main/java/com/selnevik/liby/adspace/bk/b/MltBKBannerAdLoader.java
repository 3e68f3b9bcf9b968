/*
 * Maps one ad config entry to a banner delegate for the BKB space. createDelegate builds an
 * AdEventListener tied to this space, this loader, the bean and the caller's listener, then picks
 * the delegate class by the bean's adv code. A null bean or an adv code not in the switch yields
 * null, so that entry gets no delegate.
 */
package com.selnevik.liby.adspace.bk.b;

import android.app.Activity;

import com.selnevik.liby.adspace.banner.csjbanner.CsjBannerAd;
import com.selnevik.liby.adspace.banner.gdtbanner.GdtBannerAd;
import com.selnevik.liby.adspace.banner.selfbanner.SelfBanner;
import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdEventListener;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Banner loader for the BKB ad space (BkActivity); the banner delegates by adv.
 */
public final class MltBKBannerAdLoader extends BaseAdLoader<SelneVikListener> {

    public MltBKBannerAdLoader(int sid, Activity activity, SelneVikListener listener) {
        super(sid, activity, listener);
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.BKB;
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean bean) {
        if (bean == null) {
            return null;
        }
        AdEventListener eventListener = new AdEventListener(getAdSpace(), this, bean, getListener());
        // Each delegate gets the same bean, this loader, the activity and the event listener built
        // above; the Self and Gdt banners also take one more argument, passed as null.
        switch (bean.getAdv()) {
            case 100010:
                return new CsjBannerAd(bean, this, activity, eventListener);
            case 100030:
                return new SelfBanner(bean, this, activity, null, eventListener);
            case 100110:
                return new GdtBannerAd(bean, this, activity, null, eventListener);
            default:
                return null;
        }
    }
}
