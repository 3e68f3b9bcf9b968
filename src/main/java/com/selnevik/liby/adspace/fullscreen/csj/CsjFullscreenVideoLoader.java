/*
 * Builds a CSJ ad slot from the bean's slid and starts a full-screen video load. Results go to a
 * CsjFullscreenVideoLoadListener that wraps this delegate and the caller's listener, which the
 * base class may also take as its load callback.
 */
package com.selnevik.liby.adspace.fullscreen.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.fullscreen.BaseFullscreenLoader;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenOption;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Loads a CSJ full-screen video for one config entry.
 */
public class CsjFullscreenVideoLoader extends BaseFullscreenLoader {
    private final CsjFullscreenVideoLoadListener loadListener;

    public CsjFullscreenVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
                                    MltFullscreenVideoListener listener, MltFullscreenOption option) {
        super(bean, controller, activity, listener, option);
        // Created once in the constructor, so every loadAd call reuses the same listener.
        loadListener = new CsjFullscreenVideoLoadListener(this, listener);
    }

    @Override
    protected void loadAd() {
        // Only the code id and deep-link support are set on the slot.
        AdSlot slot = new AdSlot.Builder().setCodeId(bean.getSlid()).setSupportDeepLink(true).build();
        // Each load creates a new AdNative from the current activity.
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadFullScreenVideoAd(slot, loadListener);
    }
}
