/*
 * Loads a banner through the SDK's UnifiedBannerView, acting as its listener and forwarding each
 * SDK callback to the SelneVikListener. loadAd builds the view from the entry's app id and slot
 * id, sizes it when both dimensions are positive, and starts the load. getAdView returns that view
 * so the caller can place it once onLoaded arrives. A no-ad callback becomes onError with a
 * prefixed message, and onRelease destroys the view.
 */
package com.selnevik.liby.adspace.banner.gdtbanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.banner.AbstractBannerAd;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * GDT banner: a unified banner view, handed to the listener once received. Closing removes it.
 */
public class GdtBannerAd extends AbstractBannerAd implements UnifiedBannerADListener, MltNativeAd {

    private UnifiedBannerView bannerView;

    public GdtBannerAd(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikSize adSize, SelneVikListener listener) {
        super(bean, controller, activity, adSize, listener);
    }

    @Override
    protected void loadAd() {
        bannerView = new UnifiedBannerView(getActivity(), bean.getAppid(), bean.getSlid(), this);
        // A zero or negative width or height leaves the layout params unset, so the parent that
        // receives the view decides its size.
        if (adSize != null && adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
        }
        bannerView.loadAD();
    }

    @Override
    public View getAdView() {
        // Null until loadAd has run; the view exists before the SDK reports that it received an
        // ad.
        return bannerView;
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.d("mlttag", "gdt banner error : " + error.getErrorCode() + ", " + error.getErrorMsg());
        if (listener != null) {
            // The SDK code is passed through unchanged, and the message is "100110:" followed by
            // that code; for example, SDK code 42 gives onError(42, "100110:42").
            listener.onError(error.getErrorCode(), "100110:" + error.getErrorCode());
        }
    }

    @Override
    public void onADReceive() {
        if (listener != null) {
            // This object goes out as the MltNativeAd, so the caller takes the banner view through
            // getAdView.
            listener.onLoaded(this);
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onADClosed() {
        // The view is taken out of whatever parent the caller put it in; a view that was never
        // attached is left alone.
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    protected void onRelease() {
        // bannerView is still null when the delegate is destroyed before loadAd ran.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
