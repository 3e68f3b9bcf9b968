/*
 * Bridges CSJ SDK callbacks for one load. The loader passes it to loadSplashAd, and on success it
 * registers itself as the ad's interaction listener, so later show, click, skip and time-over
 * events flow through the same object. Errors and timeouts become onError, and both a skip and the
 * end of the countdown become onAdClosed.
 */
package com.selnevik.liby.adspace.splash.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.support.AppDownloadTracker;

/**
 * Turns CSJ load and interaction callbacks into SelneVikListener calls. Each forward is skipped when
 * no listener was given.
 */
final class CsjSplashListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    private CsjSplashLoader loader;
    private SelneVikListener listener;
    private MltNativeAd ad;

    public CsjSplashListener(CsjSplashLoader loader, SelneVikListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag", "csj sp error : " + code + ", " + message);
        if (listener != null) {
            // The error text is the "100010:" prefix plus the SDK code, so SDK code 20001 gives
            // "100010:20001"; the raw code is passed alongside it.
            String error = "100010:" + code;
            listener.onError(code, error);
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.d("mlttag", "csj sp error : " + "time out");
        if (listener != null) {
            // A timeout has no SDK code, so the shared TIMEOUT code and its message are used
            // instead.
            listener.onError(MltErrorCode.TIMEOUT, MltErrorCode.getMessage(MltErrorCode.TIMEOUT));
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        LogUtils.d("mlttag", "csj sp onSplashAdLoad");
        if (listener != null) {
            // The interaction listener and download tracker are attached only when a listener
            // exists; with none, the loaded ad is neither wrapped nor reported.
            ad.setSplashInteractionListener(this);
            // Download-type ads get a tracker keyed by the controller's sid, the ad space and the
            // ad bean.
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ad.setDownloadListener(new AppDownloadTracker(loader.getController().getSid(), loader.getAdSpace(), loader.getAdBean()));
            }
            // Constructing the wrapper already schedules the splash view into the loader's
            // container; the wrapper is kept in the ad field and then reported.
            this.ad = new CsjSplashAd(loader, ad);
            listener.onLoaded(this.ad);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtils.d("mlttag", "csj sp onAdClicked");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtils.d("mlttag", "csj sp onAdShow");
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onAdSkip() {
        LogUtils.d("mlttag", "csj sp onAdSkip");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdTimeOver() {
        LogUtils.d("mlttag", "csj sp onAdTimeOver");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
