/*
 * Picks the concrete interstitial ad loader for the interstitial ad space from a slot's config.
 * BaseAdLoader supplies the sid, activity and listener. createDelegate wraps the caller's listener
 * in an AdEventListener bound to this space and slot, then chooses a network loader by the adv id.
 * The optional video option is passed only to the GDT loader.
 */
package com.selnevik.liby.adspace.interstitial;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdEventListener;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltVideoOption;
import com.selnevik.liby.adspace.interstitial.csj.CsjInterstitialAdLoader;
import com.selnevik.liby.adspace.interstitial.gdt.GdtInterstitialAdLoader;
import com.selnevik.liby.adspace.interstitial.self.SelfInterstitialAdLoader;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

public final class MltInterstitialAdLoader extends BaseAdLoader<SelneVikListener> {

    /**
     * May be null, either from the three-argument constructor or when given as null; it only
     * reaches GdtInterstitialAdLoader.
     */
    private MltVideoOption videoOption;


    public MltInterstitialAdLoader(int sid, Activity activity, SelneVikListener adListener) {
        this(sid, activity, adListener, null);
    }

    public MltInterstitialAdLoader(int sid, Activity activity, SelneVikListener adListener, MltVideoOption videoOption) {
        super(sid, activity, adListener);
        this.videoOption = videoOption;
    }


    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.INTERSTITIAL;
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean bean) {
        // A missing config yields no delegate rather than an exception.
        if (bean == null) return null;
        AdEventListener eventListener = new AdEventListener(getAdSpace(), this, bean, getListener());
        // adv is the id of the ad network configured for this slot
        int sdk = bean.getAdv();
        // The mapping is 100010 for CSJ, 100030 for self-served and 100110 for GDT. Any other id,
        // for example 100080, falls through and returns null.
        if (sdk == 100010) {
            return new CsjInterstitialAdLoader(bean, this, activity, eventListener);
        } else if (sdk == 100030) {
            return new SelfInterstitialAdLoader(bean, this, activity, eventListener);
        } else if (sdk == 100110) {
            return new GdtInterstitialAdLoader(bean, this, activity, eventListener, videoOption);
        }
        return null;
    }
}
