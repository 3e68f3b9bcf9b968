/*
 * Requests CSJ express interstitial ads for one configured slot. The constructor creates a
 * TTAdNative bound to the given activity and a CsjInterstitialAdListener, which handles rendering,
 * showing and reporting after loadAd issues the request. release delegates to that listener to
 * destroy the current ad.
 */
package com.selnevik.liby.adspace.interstitial.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.interstitial.BaseInterstitialLoader;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class CsjInterstitialAdLoader extends BaseInterstitialLoader {

    private final TTAdNative adNative;
    private final CsjInterstitialAdListener listener;

    public CsjInterstitialAdLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener) {
        super(bean, controller, activity, listener);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        this.listener = new CsjInterstitialAdListener(this, listener);
    }

    @Override
    protected void loadAd() {
        // The request asks for one ad with deep links allowed, a 600 by 600 image size, and an
        // express view width of 300 with height 0.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(bean.getSlid()).setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 0)
                .build();
        adNative.loadInteractionExpressAd(adSlot, listener);
    }

    @Override
    protected void release() {
        // All ad state lives in the listener, so releasing the loader means releasing the
        // listener's ad and render timer.
        if (listener != null) listener.releaseAd();
    }
}
