/*
 * Loads banner ads for a slot id by turning each configured ad-source bean into a delegate for
 * that network. BaseAdLoader supplies the sid, activity and listener. This loader adds an optional
 * size and picks the delegate class from the bean's adv code.
 */
package com.selnevik.liby.adspace.banner;

import android.app.Activity;

import com.selnevik.liby.adspace.banner.csjbanner.CsjBannerAd;
import com.selnevik.liby.adspace.banner.gdtbanner.GdtBannerAd;
import com.selnevik.liby.adspace.banner.selfbanner.SelfBanner;
import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdEventListener;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Banner ad Load
 */

public final class MltBannerAdLoader extends BaseAdLoader<SelneVikListener> {

    private SelneVikSize adSize;

    public MltBannerAdLoader(int sid, Activity activity, SelneVikListener listener) {
        // A null size is passed through unchanged to every delegate this loader creates.
        this(sid, activity, null, listener);
    }

    public MltBannerAdLoader(int sid, Activity activity, SelneVikSize adSize, SelneVikListener listener) {
        super(sid, activity, listener);
        this.adSize = adSize;
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.BANNER;
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean bean) {
        if (bean == null) {
            return null;
        }

        // Each delegate gets its own AdEventListener, which wraps the caller's listener together
        // with this loader, the BANNER space and the bean.
        AdEventListener eventListener = new AdEventListener(getAdSpace(), this, bean, getListener());
        // Only three adv codes are handled: 100010 builds a CsjBannerAd, 100030 a SelfBanner and
        // 100110 a GdtBannerAd. Any other code yields null, as does a null bean.
        switch (bean.getAdv()) {
            case 100010:
                return new CsjBannerAd(bean, this, activity, adSize, eventListener);
            case 100030:
                return new SelfBanner(bean, this, activity, adSize, eventListener);
            case 100110:
                return new GdtBannerAd(bean, this, activity, adSize, eventListener);
            default:
                return null;
        }
    }
}
