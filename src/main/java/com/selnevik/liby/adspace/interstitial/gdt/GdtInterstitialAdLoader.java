/*
 * Creates a GDT UnifiedInterstitialAD once, in the constructor, from the bean's appid and slid,
 * with a GdtInterstitialListener attached. loadAd starts the load, getUnifiedAd exposes the ad
 * within the package, and release closes the ad and then destroys it.
 */
package com.selnevik.liby.adspace.interstitial.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.MltVideoOption;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.interstitial.BaseInterstitialLoader;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * A GDT interstitial: loads the unified interstitial, which GdtInterstitialListener shows as a popup on receipt.
 */
public class GdtInterstitialAdLoader extends BaseInterstitialLoader {

    private final UnifiedInterstitialAD unifiedAd;

    public GdtInterstitialAdLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener, MltVideoOption videoOption) {
        super(bean, controller, activity, listener);
        unifiedAd = new UnifiedInterstitialAD(activity, bean.getAppid(), bean.getSlid(), new GdtInterstitialListener(this, listener));
        // Without a video option, the max duration and the play policy are never set on the ad.
        if (videoOption != null) {
            unifiedAd.setMaxVideoDuration(videoOption.getMaxVideoDuration());
            // The play policy is derived from the option's auto-play policy together with the
            // activity.
            unifiedAd.setVideoPlayPolicy(MltVideoOption.getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), activity));
        }
    }

    final UnifiedInterstitialAD getUnifiedAd() {
        return unifiedAd;
    }

    @Override
    protected void loadAd() {
        unifiedAd.loadAD();
    }

    @Override
    protected void release() {
        // Closed before it is destroyed, so a showing popup is dismissed first.
        unifiedAd.close();
        unifiedAd.destroy();
    }
}
