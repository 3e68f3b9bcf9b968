/*
 * Receives GDT unified interstitial callbacks for one GdtInterstitialAdLoader and passes the load,
 * no-fill, exposure, click and close events on to a SelneVikListener, checking for a null listener
 * each time. When an ad arrives, it attaches itself as the media listener for one pattern type. It
 * then reports the load wrapped in a GdtNativeAdWrapper and shows the ad as a popup window. A
 * no-fill is logged and forwarded with a message built from the SDK error code.
 */
package com.selnevik.liby.adspace.interstitial.gdt;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * Bridges the SDK's interstitial callbacks to SelneVikListener. Callbacks that are left empty are not
 * forwarded.
 */
final class GdtInterstitialListener implements UnifiedInterstitialADListener,
        UnifiedInterstitialMediaListener {

    private GdtInterstitialAdLoader ad;
    private SelneVikListener listener;

    public GdtInterstitialListener(GdtInterstitialAdLoader ad, SelneVikListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onADReceive() {
        // Pattern type 2 is the only case that attaches this object as media listener; for other
        // types the empty video callbacks below are never wired up.
        if (ad.getUnifiedAd().getAdPatternType() == 2) {
            ad.getUnifiedAd().setMediaListener(this);
        }

        if (listener != null) {
            listener.onLoaded(new GdtNativeAdWrapper(ad));
        }

        // The popup is shown right after onLoaded returns, so the caller learns of the load before
        // the ad appears; the ad is shown whether or not a listener is set.
        ad.getUnifiedAd().showAsPopupWindow();
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long duration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.d("mlttag",
                "gdt interstitial error : "
                        + String.format(Locale.getDefault(),
                                        "onNoAD, error code: %d, error msg: %s",
                                        adError.getErrorCode(),
                                        adError.getErrorMsg()));

        if (listener != null) {
            // The raw SDK code is passed as the error code, and the message prefixes it with
            // 100110; for example, code 5004 becomes "100110:5004".
            listener.onError(adError.getErrorCode(), "100110:" + adError.getErrorCode());
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onVideoCached() {

    }

}
