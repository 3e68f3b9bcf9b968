/*
 * Sits between a fullscreen video loader and the caller's MltFullscreenVideoListener, reporting ad
 * events through AdEventReporter before forwarding them. Each report carries the controller, ad
 * space and config entry given at construction, plus a numeric event code. Closing the ad also
 * destroys the controller's current AdDelegate. Errors that arrive through onOriginalError are
 * forwarded to the caller; those that arrive through onError are only reported.
 */
package com.selnevik.liby.adspace.fullscreen;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.support.AdEventReporter;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class FullscreenVideoAdapter implements AdLoadCallback,MltFullscreenVideoListener{
    private final AdController controller;
    private final MltFullscreenVideoListener listener;
    private final AdsCfgManager.MLT_ADSSPACE adsSpace;
    private final AdsCfgBean.DataBean adBean;
    /**
     * Stays true until the first onAdShow, so reporting can flag only the first show.
     */
    private boolean firstShow = true;

    public FullscreenVideoAdapter(AdsCfgManager.MLT_ADSSPACE adsSpace, AdController controller, AdsCfgBean.DataBean adBean, MltFullscreenVideoListener listener) {
        this.adsSpace = adsSpace;
        this.controller = controller;
        this.adBean = adBean;
        this.listener = listener;
    }

    @Override
    public void onOriginalError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(MltFullscreenVideo mltFullscreenVideo) {
        // The load is reported before the caller receives the video object.
        AdEventReporter.report(controller,adsSpace,adBean, 3,false);
        if (listener != null) {
            listener.onFullScreenVideoAdLoad(mltFullscreenVideo);
        }
    }

    @Override
    public void onAdShow() {
        AdEventReporter.report(controller,adsSpace,adBean,4, firstShow);
        // Cleared after the report, so a second onAdShow and any later bar click report false; a
        // bar click before any show reports true.
        firstShow = false;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdEventReporter.report(controller,adsSpace,adBean,5, firstShow);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClose() {
        AdEventReporter.report(controller,adsSpace,adBean,17,false);
        /**
         *  销毁Activity所在的广告资源
         */
        if (controller != null && !controller.isDestroyed()) {
            // Reached only with a live controller; the delegate is torn down before the caller's
            // onAdClose runs.
            AdDelegate adDelegate = controller.getCurrent();
            if (adDelegate != null) {
                adDelegate.destroy();
            }
        }

        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    public void onVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Only reported here; the caller's listener is not called.
        AdEventReporter.reportError(controller,code,msg);
    }
}
