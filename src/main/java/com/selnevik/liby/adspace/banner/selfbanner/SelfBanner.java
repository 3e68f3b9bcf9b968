/*
 * Serves a banner from the library's own ads. loadAd creates a ViewAd for the entry's slot with
 * this object as its AdLibListener, and each AdLibListener callback is translated into the
 * SelneVikListener. When the view ad reports it has loaded, its view gets the requested size
 * before onLoaded, so the caller places an already-sized view. A failure is reported with
 * SELF_FAILED and a fixed message, and onRelease destroys the view ad.
 */
package com.selnevik.liby.adspace.banner.selfbanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnevik.liby.adlib.ad.ViewAd;
import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.adspace.banner.AbstractBannerAd;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Own (self) banner: the adlib view ad of the slot, sized by adSize when given. Its close control removes it.
 */
public class SelfBanner extends AbstractBannerAd implements MltNativeAd, AdLibListener {

    private ViewAd ad;

    public SelfBanner(AdsCfgBean.DataBean bean, AdController controller, Activity activity, SelneVikSize adSize, SelneVikListener listener) {
        super(bean, controller, activity, adSize, listener);
    }

    @Override
    protected void loadAd() {
        ad = new ViewAd(getActivity(), bean.getSlid(), this);
        ad.load();
    }

    @Override
    public View getAdView() {
        // Null before loadAd has run; otherwise whatever ViewAd holds.
        return ad == null ? null : ad.getView();
    }

    @Override
    public void onAdLoaded() {
        // ViewAd assigns its view before it calls onAdLoaded, so the view is already set when this
        // runs.
        View view = getAdView();
        if (adSize != null && adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            // The size is applied only when both dimensions are positive; otherwise the view keeps
            // the params it was created with.
            view.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
        }
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    @Override
    public void onAdExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        // The view leaves its parent before the listener hears of the close, so the listener sees
        // the banner already gone.
        View view = getAdView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            // The message is always the same text and carries no detail from the view ad.
            listener.onError(MltErrorCode.SELF_FAILED, "100030:10011");
        }
    }

    @Override
    protected void onRelease() {
        if (ad != null) {
            // Null when the delegate is destroyed before loadAd ran.
            ad.destroy();
        }
    }
}
