package com.selnevik.liby.adspace.interstitial.gdt;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.MltVideoOption;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * The GDT interstitial delegate MltInterstitialAdLoader creates for adv 100110.
 */
public class GdtInterstitialAdLoader extends GdtInterstitialAd {

    public GdtInterstitialAdLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener, MltVideoOption videoOption) {
        super(bean, controller, activity, listener, videoOption);
    }
}
