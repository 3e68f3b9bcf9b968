/*
 * Wraps a ViewAd built in the constructor from the activity, the bean's slid and a
 * SelfInterstitialListener. loadAd calls load, getView exposes the ad's view within the package,
 * and release destroys the ad.
 */
package com.selnevik.liby.adspace.interstitial.self;

import android.app.Activity;
import android.view.View;

import com.selnevik.liby.adlib.ad.ViewAd;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.interstitial.BaseInterstitialLoader;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Own (self) interstitial: the adlib view ad of the slot, which SelfInterstitialListener shows in a popup.
 */
public class SelfInterstitialAdLoader extends BaseInterstitialLoader {

    private final ViewAd ad;

    public SelfInterstitialAdLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener) {
        super(bean, controller, activity, listener);
        // Built once, so the same ViewAd serves every load until release.
        ad = new ViewAd(activity, bean.getSlid(), new SelfInterstitialListener(this, listener));
    }

    final View getView() {
        return ad.getView();
    }

    @Override
    protected void loadAd() {
        ad.load();
    }

    @Override
    protected void release() {
        ad.destroy();
    }
}
