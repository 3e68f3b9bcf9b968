/*
 * Receives the callbacks of one NativeExpressAD request and turns them into calls on the caller's
 * MltFeedAdListener. A successful load keeps the first view, starts rendering it and wraps it in a
 * GdtFeedAd, but the wrapped ad reaches the caller only when onRenderSuccess fires, so loading and
 * rendering are two separate steps. An empty list, an exception while loading, onNoAD and render
 * failure each end in onError. The held view is shared with destroyAdView, which the loader calls
 * on release.
 */
package com.selnevik.liby.adspace.feeds.gdt;

import android.view.ViewGroup;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class GdtFeedListener implements NativeExpressAD.NativeExpressADListener, NativeExpressMediaListener {

    private final GdtFeedAdLoader loader;
    private final MltFeedAdListener listener;

    private NativeExpressADView adView;
    private GdtFeedAd feedAd;

    public GdtFeedListener(GdtFeedAdLoader loader, MltFeedAdListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        try {
            // A null or empty list is reported as NO_AD before get(0) could throw.
            if (adList == null || adList.size() <= 0) {
                LogUtils.d("mlttag", "gdt feeds onADLoaded : no ads");
                listener.onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
                return;
            }

            // Only the first view is used, matching the loader's single-ad request; the field is
            // set before render so destroyAdView can reach the view even if rendering never
            // finishes.
            NativeExpressADView expressView = adList.get(0);
            adView = expressView;
            // Pattern type 2 is treated as video, per the note below, and only then are the media
            // callbacks attached.
            if (expressView.getBoundData().getAdPatternType() == 2) {
                expressView.setMediaListener(this);
            }
            expressView.render();
            feedAd = new GdtFeedAd(loader, expressView);
        } catch (Exception e) {
            // Any exception in the steps above is reported to the caller as NO_AD instead of
            // propagating into the SDK.
            LogUtils.d("mlttag", "gdt feeds onADLoaded e : " + e.getMessage());
            listener.onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.d("mlttag", "gdt feeds error : " + String.format(Locale.getDefault(),
                "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
        // The caller receives the SDK error code both as the code and appended to a fixed prefix
        // in the message.
        if (listener != null) {
            String extra = "100110:" + error.getErrorCode();
            listener.onError(error.getErrorCode(), extra);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        // Hands over the GdtFeedAd built in onADLoaded; the view argument is not used.
        listener.onFeedAdLoad(feedAd);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        LogUtils.d("mlttag", "gdt feeds onRenderFail");
        // Render failure reports a fixed code, with the message built the same way as in onNoAD.
        listener.onError(10012, "100110:10012");
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        listener.onAdExposure();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        listener.onAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        listener.onAdClosed();
    }

    // 销毁广告
    final void destroyAdView() {
        // The view is destroyed, then detached from any ViewGroup parent so it leaves the screen;
        // clearing the field makes a second call do nothing.
        if (adView != null) {
            adView.destroy();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        adView = null;
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
        // do nothing..
    }

    /*
     *  NativeExpressMediaListener
     *  仅在视频广告（AdPatternType 为 2）时设置
     */

    @Override
    public void onVideoInit(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long videoDuration) {
        // do nothing..
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        // do nothing..
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
        // do nothing..
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
        // do nothing..
    }
}
