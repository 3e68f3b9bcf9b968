/*
 * Starts one express feed request: construction stores the size and creates the TTAdNative and a
 * ToutiaoFeedListener, while each loadAd call builds a fresh AdSlot and sends it with that same
 * listener. release hands cleanup to the listener, which holds the loaded ad and its render timer.
 */
package com.selnevik.liby.adspace.feeds.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.feeds.BaseFeedAdLoader;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class ToutiaoFeedAdLoader extends BaseFeedAdLoader {

    private final SelneVikSize adSize;
    private final ToutiaoFeedListener adListener;
    private final TTAdNative adNative;

    public ToutiaoFeedAdLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity,
                               MltFeedAdListener adListener, SelneVikSize adSize) {
        super(adBean, controller, activity, adListener);
        this.adSize = adSize;
        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
        this.adListener = new ToutiaoFeedListener(this, adListener);
    }

    @Override
    protected void loadAd() {
        // The 640 by 320 defaults are replaced per dimension only by positive values, so a size of
        // 0 by 250 gives 640 by 250.
        int expressViewWidth = 640;
        int expressViewHeight = 320;

        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                expressViewWidth = adSize.getWidth();
            }
            if (adSize.getHeight() > 0) {
                expressViewHeight = adSize.getHeight();
            }
        }

        // One ad is requested for adBean's slot id; the image size stays 640 by 320 whatever
        // adSize holds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBean.getSlid())
                .setSupportDeepLink(true) // TODO 是否支持DeepLink
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadNativeExpressAd(adSlot, adListener);
    }

    @Override
    protected void release() {
        // Delegates to clearAd, which stops the render timer and destroys and detaches any held
        // ad.
        if (adListener != null) {
            adListener.clearAd();
        }
    }

}
