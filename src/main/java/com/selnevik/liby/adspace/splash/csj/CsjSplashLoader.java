/*
 * Loads one CSJ splash ad for a container. The constructor creates the SDK's native loader from
 * the activity, plus a CsjSplashListener bound to this loader. load() builds the slot request and
 * hands it, the listener and the fetch delay to the SDK. The listener and the wrapped ad read the
 * container, activity and ad bean back from this loader, and destroy() clears and drops the
 * container.
 */
package com.selnevik.liby.adspace.splash.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.splash.BaseSplashLoader;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class CsjSplashLoader extends BaseSplashLoader {
    private final CsjSplashListener adListener;
    private final TTAdNative adNative;
    private ViewGroup container;

    public CsjSplashLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, SelneVikSize size, ViewGroup container, SelneVikListener listener) {
        // With no explicit delay, the fetch delay defaults to 5000.
        this(adBean, controller, activity, size, container, listener, 5000);
    }

    public CsjSplashLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity, SelneVikSize size, ViewGroup container, SelneVikListener listener, int fetchDelay) {
        super(adBean, controller, activity, size, listener, fetchDelay);
        this.container = container;
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adListener = new CsjSplashListener(this, listener);
    }

    @Override
    protected void load() {
        // Defaults to 1080x1920, and each side is replaced only by a positive size value, so a
        // size of 720x0 gives 720x1920.
        int imgW = 1080;
        int imgH = 1920;
        if (size != null) {
            if (size.getWidth() > 0) {
                imgW = size.getWidth();
            }
            if (size.getHeight() > 0) {
                imgH = size.getHeight();
            }
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adBean.getSlid())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgW, imgH)
                .build();
        adNative.loadSplashAd(slot, adListener, getFetchDelay());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (container != null) {
            container.removeAllViews();
        }
        // After destroy, getContainer returns null, so a pending attach in CsjSplashAd skips
        // adding the view.
        container = null;
    }

    final ViewGroup getContainer() {
        return container;
    }
}
