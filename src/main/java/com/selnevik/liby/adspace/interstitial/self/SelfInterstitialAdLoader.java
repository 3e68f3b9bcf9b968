package com.selnevik.liby.adspace.interstitial.self;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * The own interstitial delegate MltInterstitialAdLoader creates for adv 100030.
 */
public class SelfInterstitialAdLoader extends SelfInterstitialAd {

    public SelfInterstitialAdLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener) {
        super(bean, controller, activity, listener);
    }
}
