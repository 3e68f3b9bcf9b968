/*
 * Requests one Kuaishou feed ad for the configured slot. The result goes to a single
 * KsFeedListener created with the loader and reused for every load. loadAd builds the scene and
 * starts the SDK request. release hands teardown to the listener, which owns the wrapper and its
 * view.
 */
package com.selnevik.liby.adspace.feeds.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.feeds.BaseFeedAdLoader;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class KsFeedLoader extends BaseFeedAdLoader {

    private final KsFeedListener ksListener;
    private final SelneVikSize adSize;

    public KsFeedLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, MltFeedAdListener listener, SelneVikSize adSize) {
        super(adBean, controller, activity, listener);
        this.adSize = adSize;
        ksListener = new KsFeedListener(this, listener);
    }

    @Override
    protected void loadAd() {
        // The slot id must be a decimal number, since Long.parseLong throws NumberFormatException
        // otherwise; adNum(1) asks for a single ad.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adBean.getSlid())).adNum(1);
        // Size is set only when both sides are positive; a null or zero size leaves the SDK's own
        // dimensions.
        if (adSize != null && adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            builder.width(adSize.getWidth()).height(adSize.getHeight());
        }
        KsAdSDK.getLoadManager().loadFeedAd(builder.build(), ksListener);
    }

    @Override
    protected void release() {
        if (ksListener != null) {
            ksListener.release();
        }
    }
}
