/*
 * Receives GDT splash events for one loader and maps them. A load creates a GdtSplashAd, which
 * shows the ad at once. Exposure, click and dismissal pass straight through, and a failure becomes
 * onError. Present and tick events are ignored.
 */
package com.selnevik.liby.adspace.splash.gdt;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * Forwards GDT splash callbacks to SelneVikListener, skipping each when the listener is null.
 */
final class GdtSplashListener implements SplashADListener {
    private GdtSplashLoader loader;
    private SelneVikListener listener;

    public GdtSplashListener(GdtSplashLoader loader, SelneVikListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.d("mlttag", "gdt splash error : " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
        if (listener != null) {
            // The error text is "100110:" plus the GDT code, so code 5004 becomes "100110:5004";
            // the raw code is passed as well.
            String err = "100110:" + error.getErrorCode();
            listener.onError(error.getErrorCode(), err);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (listener != null) {
            // The expiry timestamp is not used. Constructing the wrapper calls loader.showAd(), so
            // reporting the load and displaying the ad happen in one step.
            listener.onLoaded(new GdtSplashAd(loader));
        }
    }
}
