/*
 * Drives one express feed ad from load to display and relays its events to the caller's
 * MltFeedAdListener. On load it discards any earlier ad, wraps the first result, wires
 * interaction, download and dislike callbacks, starts a RenderTimer and calls render; the ad
 * reaches the caller only in onRenderSuccess. Load errors and timer expiry report through onError,
 * and they and render failures all clear the ad. The shared feedAd and renderTimer fields are
 * released by clearAd, which the loader also calls.
 */
package com.selnevik.liby.adspace.feeds.toutiao;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.adspace.support.AppDownloadTracker;
import com.selnevik.liby.adspace.support.RenderTimer;

import java.util.List;

final class ToutiaoFeedListener implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, RenderTimer.TimeoutListener {

    private final ToutiaoFeedAdLoader loader;
    private final MltFeedAdListener listener;

    private ToutiaoFeedAd feedAd;
    private RenderTimer renderTimer;

    public ToutiaoFeedListener(ToutiaoFeedAdLoader loader, MltFeedAdListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result goes through onError, so it is reported and any old ad cleared exactly
        // like an SDK error.
        if (ads == null || ads.isEmpty()) {
            onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            return;
        }
        // Clearing first stops the old timer and destroys and detaches a previous ad before the
        // new one replaces feedAd.
        clearAd();

        TTNativeExpressAd expressAd = ads.get(0);
        feedAd = new ToutiaoFeedAd(loader, expressAd);
        expressAd.setExpressInteractionListener(this);
        // 如果是下载的广告，设置下载的监听器
        if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // The tracker is built from the controller's sid, the loader's ad space and adBean.
            expressAd.setDownloadListener(new AppDownloadTracker(loader.getController().getSid(), loader.getAdSpace(), loader.getAdBean()));
        }
        expressAd.setDislikeCallback(loader.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // 用户选择不喜欢原因后，移除广告展示
                clearAd();

                // clearAd has already removed the view, so the caller is only told the ad closed.
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                // do nothing..
            }

            @Override
            public void onRefuse() {
                // do nothing..
            }
        });

        // The timer starts before render, so a render that never reports back ends in onTimeout.
        renderTimer = new RenderTimer(this);
        renderTimer.start();

        ads.get(0).render();
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag", "csj feeds error : " + message);
        clearAd();

        if (listener != null) {
            // Whatever the message, the caller sees the code appended to a fixed prefix.
            listener.onError(code, "100010:" + code);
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
        // Stopping the timer first keeps onTimeout from firing after a successful render.
        releaseRenderTimer();

        if (listener != null) {
            if (feedAd != null) {
                listener.onFeedAdLoad(feedAd);
            }
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        LogUtils.d("mlttag", "csj feeds render error : " + message);
        releaseRenderTimer();

        if (listener != null) {
            // The caller hears of a render failure only while an ad is held; clearAd runs either
            // way.
            if (feedAd != null) {
                listener.onError(code, "100010:" + code);
            }
        }
        clearAd();
    }

    @Override
    public void onTimeout() {
        // A timeout goes through onError so it clears the ad like any other failure.
        onError(MltErrorCode.TIMEOUT, MltErrorCode.getMessage(MltErrorCode.TIMEOUT));
    }

    // 销毁广告
    final void clearAd() {
        releaseRenderTimer();

        if (feedAd != null) {
            // The view is fetched before destroy, because destroy nulls the wrapped ad and
            // getAdView would then return null.
            View adView = feedAd.getAdView();
            feedAd.destroy();
            if (adView != null) {
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            }
        }
        feedAd = null;
    }

    private void releaseRenderTimer() {
        if (renderTimer != null) {
            renderTimer.stop();
        }
        // Nulling the field makes later calls from clearAd and the render callbacks skip stop().
        renderTimer = null;
    }

}
