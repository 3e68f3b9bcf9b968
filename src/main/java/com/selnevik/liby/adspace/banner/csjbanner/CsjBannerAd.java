/*
 * Requests a single express banner from the CSJ ad SDK for the bean's slot id. The constructor
 * creates the SDK's native loader from the activity and one CsjBannerListener, which receives the
 * load, render and interaction callbacks. loadAd builds the slot request, and onRelease tears down
 * the listener's current ad.
 */
package com.selnevik.liby.adspace.banner.csjbanner;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnevik.liby.adspace.banner.AbstractBannerAd;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * CSJ Banner 广告
 */

public class CsjBannerAd extends AbstractBannerAd {

    private final TTAdNative adNative;
    private CsjBannerListener loadListener;

    public CsjBannerAd(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikListener listener) {
        this(bean, controller, activity, null, listener);
    }

    public CsjBannerAd(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikSize adSize, SelneVikListener listener) {
        super(bean, controller, activity, adSize, listener);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        loadListener = new CsjBannerListener(this, listener);
    }

    @Override
    protected void loadAd() {
        // The defaults are 600 wide and 0 high, and a size field that is zero or negative keeps
        // its default. For example, a size of 320 by 0 gives 320 by 0, and a null size gives 600
        // by 0.
        int expressWidthPx = 600;
        int expressHeightPx = 0;
        if (adSize != null) {
            expressWidthPx = adSize.getWidth() > 0 ? adSize.getWidth() : expressWidthPx;
            expressHeightPx = adSize.getHeight() > 0 ? adSize.getHeight() : expressHeightPx;
        }

        // Asks for one ad with deep links allowed; the image size is always 600 by 260, while only
        // the express view size follows adSize.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bean.getSlid())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(600, 260)
                .setExpressViewAcceptedSize(expressWidthPx, expressHeightPx)
                .build();

        adNative.loadBannerExpressAd(adSlot, loadListener);
    }

    @Override
    protected void onRelease() {
        // destroyAd stops the render timer and destroys the held express ad on the main thread.
        if (loadListener != null) {
            loadListener.destroyAd();
        }
        loadListener = null;
    }
}
