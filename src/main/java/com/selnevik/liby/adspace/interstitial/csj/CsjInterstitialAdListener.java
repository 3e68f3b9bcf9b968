/*
 * Drives one CSJ express interstitial from load to close and reports each step to the
 * SelneVikListener. On load it drops any previous ad, wraps the first new one and hooks
 * interaction and download listeners. It then starts a RenderTimer and renders. Render success
 * stops the timer, reports onLoaded and shows the ad on the loader's activity. Render failure, an
 * error or a timeout releases the ad and reports an error. Dismissal reports close and releases,
 * and csjAd and renderTimer are the state these paths share.
 */
package com.selnevik.liby.adspace.interstitial.csj;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.support.AppDownloadTracker;
import com.selnevik.liby.adspace.support.RenderTimer;

import java.util.List;

final class CsjInterstitialAdListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener,
        RenderTimer.TimeoutListener {


    /**
     * Non-null only while a render is pending; every exit from that state clears it.
     */
    private RenderTimer renderTimer;

    private final CsjInterstitialAdLoader loader;
    private final SelneVikListener listener;
    private CsjInterstitialAd csjAd;


    public CsjInterstitialAdListener(CsjInterstitialAdLoader loader, SelneVikListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        boolean validAd = list != null && !list.isEmpty();
        if (!validAd) {
            // A null or empty list goes through onError, so no ad is created and the caller sees
            // NO_AD.
            onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            return;
        }

        // Any ad kept from an earlier load is destroyed and its view removed before it is
        // replaced.
        releaseAd();

        TTNativeExpressAd expressAd = list.get(0);
        csjAd = new CsjInterstitialAd(loader, expressAd);

        expressAd.setExpressInteractionListener(this);
        int interactionType = expressAd.getInteractionType();
        if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            expressAd.setDownloadListener(new AppDownloadTracker(loader.getController().getSid(), loader.getAdSpace(), loader.getAdBean()));
        }

        // The timer starts before render, so a render that never reports back ends in onTimeout
        // and then onError with TIMEOUT.
        renderTimer = new RenderTimer(this);
        renderTimer.start();
        expressAd.render();
    }

    @Override
    public void onAdDismiss() {
        if (listener != null) listener.onAdClosed();
        releaseAd();
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) listener.onAdExposure();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtils.d("mlttag", "csj ins render success");
        releaseRenderTimer();
        // The caller is told the ad loaded before it is shown, using the activity the loader
        // holds.
        if (listener != null && csjAd != null) {
            listener.onLoaded(csjAd);
        }
        if (csjAd != null && loader != null) {
            csjAd.show(loader.getActivity());
        }

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtils.d("mlttag", "csj ins render fail : " + code + ", msg: " + msg);
        releaseRenderTimer();
        // A render failure is reported only while an ad is held, so a failure arriving after
        // release stays silent.
        if (listener != null && csjAd != null) {
            listener.onError(code, "100010:" + code);
        }
        releaseAd();
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag", "csj ins error : " + code + ", msg: " + message);
        // Releasing first means a timeout or load error also stops the timer and removes any
        // half-built ad before the caller hears of it.
        releaseAd();
        if (listener != null)
            listener.onError(code, "100010:" + code);
    }

    @Override
    public void onTimeout() {
        onError(MltErrorCode.TIMEOUT, MltErrorCode.getMessage(MltErrorCode.TIMEOUT));
    }

    protected void releaseAd() {
        releaseRenderTimer();
        if (csjAd != null) {
            // The view is read before destroy because destroy clears the wrapped ad and getAdView
            // then returns null; only then can it be detached from its parent.
            View adView = csjAd.getAdView();
            csjAd.destroy();
            if (adView != null && adView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) (adView.getParent());
                parent.removeView(adView);
            }
        }
        csjAd = null;
    }

    private void releaseRenderTimer(){
        if(renderTimer!=null){
            renderTimer.stop();
        }
        renderTimer = null;
    }
}
