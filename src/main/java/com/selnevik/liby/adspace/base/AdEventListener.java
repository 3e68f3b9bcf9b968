/*
 * Each forwarded callback first reports the event together with the entry and the loader, then
 * passes it on only while shouldNotify holds. onError only passes code and message to
 * AdEventReporter.reportError and does not call the caller. onOriginalError stores the error on
 * the entry, reports it, and then calls the caller's onError while the loader is alive.
 */
package com.selnevik.liby.adspace.base;

import com.selnevik.liby.adspace.support.AdEventReporter;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Sits between a delegate and the caller's listener: reports each event of the config entry, hands a delegate's
 * error to the loader (which tries the next ad network), and tells the caller the final error.
 * Nothing reaches the caller once the delegate is released or the loader destroyed.
 */
public class AdEventListener implements SelneVikListener, AdLoadCallback, AdResource {
    private final AdsCfgManager.MLT_ADSSPACE space;
    private final AdController controller;
    private final AdsCfgBean.DataBean bean;
    private final SelneVikListener listener;
    /**
     * True until the first onAdExposure, so only the first exposure report carries the flag.
     */
    private boolean firstExposure = true;
    /**
     * Set once by release and never cleared; volatile, so a write on one thread is seen by reads
     * on another.
     */
    private volatile boolean released;

    public AdEventListener(AdsCfgManager.MLT_ADSSPACE space, AdController controller, AdsCfgBean.DataBean bean, SelneVikListener listener) {
        this.space = space;
        this.controller = controller;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onLoaded(MltNativeAd ad) {
        AdEventReporter.report(controller, space, bean, 3, false);
        if (shouldNotify()) {
            listener.onLoaded(ad);
        }
    }

    @Override
    public void onAdExposure() {
        AdEventReporter.report(controller, space, bean, 4, firstExposure);
        firstExposure = false;
        if (shouldNotify()) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onAdClosed() {
        AdEventReporter.report(controller, space, bean, 17, false);
        if (shouldNotify()) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.report(controller, space, bean, 5, false);
        if (shouldNotify()) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Once released, late errors from the network are dropped unreported.
        if (!released) {
            AdEventReporter.reportError(controller, code, msg);
        }
    }

    @Override
    public void onOriginalError(int code, String msg) {
        // Stored as "code:msg"; for example, 10010 with "timeout" becomes "10010:timeout".
        bean.setError(code + ":" + msg);
        AdEventReporter.report(controller, space, bean, 12, false);
        // This checks the loader but not released. BaseAdLoader destroys the failed delegate,
        // which releases this listener, before it calls onOriginalError, so the caller still hears
        // the final error.
        if (listener != null && !controller.isDestroyed()) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void release() {
        released = true;
    }

    private boolean shouldNotify() {
        return listener != null && !released && !controller.isDestroyed();
    }
}
