/*
 * Receives the CSJ SDK callbacks for one banner delegate and turns them into SelneVikListener
 * events. A load result keeps the first ad in an ExpressAdHolder and wires its interaction,
 * download and dislike callbacks, then starts a RenderTimer before rendering. A render success
 * reports the holder through onLoaded. Load errors, render failures and a timer timeout each
 * report an error and destroy the held ad. adHolder and renderTimer are the shared state:
 * destroyAd and releaseRenderTimer clear them, and each new load first destroys any previous ad.
 */
package com.selnevik.liby.adspace.banner.csjbanner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.support.AppDownloadTracker;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.adspace.support.RenderTimer;

import java.util.List;

/**
 * 加载回调
 */
final class CsjBannerListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, RenderTimer.TimeoutListener {

    private CsjBannerAd bannerAd;
    private SelneVikListener listener;
    private ExpressAdHolder adHolder;
    private RenderTimer renderTimer;

    public CsjBannerListener(CsjBannerAd bannerAd, SelneVikListener listener) {
        this.bannerAd = bannerAd;
        this.listener = listener;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        LogUtils.d("mlttag", "csj banner ExpressAdLoad : " + (ads == null ? 0 : ads.size()));
        if (ads == null || ads.isEmpty()) {
            onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            return;
        }
        // Any ad still held from an earlier load is destroyed before the new one replaces it.
        destroyAd();

        TTNativeExpressAd expressAd = ads.get(0);
        adHolder = new ExpressAdHolder(bannerAd, expressAd);

        expressAd.setExpressInteractionListener(this);
        // Only download-type ads get an AppDownloadTracker, built from the controller's sid, the
        // ad space and the bean.
        if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            expressAd.setDownloadListener(new AppDownloadTracker(bannerAd.getController().getSid(), bannerAd.getAdSpace(), bannerAd.getAdBean()));
        }

        expressAd.setDislikeCallback(bannerAd.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason removes the ad and reports it as closed; cancel and
                // refuse do nothing.
                destroyAd();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });

        // The timer is started before render, so a render that never calls back ends in onTimeout.
        renderTimer = new RenderTimer(this);
        renderTimer.start();
        expressAd.render();
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag", "csj banner error : " + code + ", msg: " + message);
        destroyAd();

        if (listener != null) {
            // The SDK message is replaced by the adv code and the error code; for example, code
            // 20001 becomes "100010:20001".
            message = "100010:" + code;
            listener.onError(code, message);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtils.d("mlttag", "csj banner render success");
        releaseRenderTimer();

        // adHolder is null if destroyAd ran in between, and in that case nothing is reported.
        if (listener != null && adHolder != null) {
            listener.onLoaded(adHolder);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtils.d("mlttag", "csj banner render error : " + code + ", msg: " + msg);
        releaseRenderTimer();

        // A render failure is passed on with the SDK's own message, unlike onError, which rewrites
        // it.
        if (listener != null && adHolder != null) {
            listener.onError(code, msg);
        }

        destroyAd();
    }

    @Override
    public void onTimeout() {
        // A timeout goes through onError, so the ad is destroyed and the reported message becomes
        // 100010 followed by the TIMEOUT code.
        onError(MltErrorCode.TIMEOUT, MltErrorCode.getMessage(MltErrorCode.TIMEOUT));
    }

    final void destroyAd() {
        releaseRenderTimer();

        if (adHolder != null) {
            // The holder and view are captured in locals because adHolder is set to null right
            // after posting, before the runnable runs.
            final ExpressAdHolder holder = this.adHolder;
            final View adView = adHolder.getAdView();

            // The view is detached on the main thread, removing the express view from whichever
            // ViewGroup currently holds it.
            AppRuntime.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    holder.release();

                    if (adView != null && adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                }
            });
        }

        adHolder = null;
    }

    private void releaseRenderTimer() {
        if (renderTimer != null) {
            renderTimer.stop();
        }
        renderTimer = null;
    }
}
