/*
 * Receives CSJ full-screen video load results and passes them on to the library's
 * MltFullscreenVideoListener. A load error or cache-ready signal goes straight through. A loaded
 * ad first gets an interaction listener that forwards show, bar-click, close, complete and skip
 * events. A download-type ad also gets a download tracker. Only then is the ad wrapped in a
 * CsjFullscreenVideo and handed out, so it carries both listeners when shown.
 */
package com.selnevik.liby.adspace.fullscreen.csj;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.adspace.support.AppDownloadTracker;

final class CsjFullscreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    private final CsjFullscreenVideoLoader loader;
    private final MltFullscreenVideoListener listener;

    private TTFullScreenVideoAd csjAd;

    public CsjFullscreenVideoLoadListener(CsjFullscreenVideoLoader loader, MltFullscreenVideoListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag","csj flv error : " + code +", "+ message);
        // The SDK message is only logged; callers get the SDK code behind a 100010 prefix, the
        // network id the interstitial loader uses for CSJ. For example, code 40004 becomes
        // "100010:40004".
        if (listener != null) listener.onError(code, "100010:" + code);
    }

    @Override
    public void onFullScreenVideoCached() {
        if (listener != null) listener.onVideoCached();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        csjAd = ad;
        // Each SDK callback maps one-to-one onto the listener method of the same meaning, and each
        // is skipped when no listener was given.
        csjAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (listener != null) listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) listener.onSkippedVideo();
            }
        });
        // Only ads whose interaction type is download get an AppDownloadTracker, built from the
        // controller's sid, the ad space and the slot config.
        if (csjAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new AppDownloadTracker(loader.getController().getSid(), loader.getAdSpace(), loader.getAdBean()));
        }
        // The loader is passed on so that showFullscreenVideo can reach its activity later.
        if (listener != null) listener.onFullScreenVideoAdLoad(new CsjFullscreenVideo(loader, csjAd));
    }
}
