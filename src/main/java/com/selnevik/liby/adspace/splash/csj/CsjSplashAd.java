/*
 * Wraps a loaded CSJ TTSplashAd as an MltNativeAd. When the ad is non-null, it posts a main-thread
 * task that replaces the loader's container contents with the ad's splash view. That task rechecks
 * the loader and its activity when it runs, so a release or a finished or destroyed activity in
 * the meantime leaves the container untouched. getAdBean reads through the loader, and release
 * drops both references, after which both getters return null.
 */
package com.selnevik.liby.adspace.splash.csj;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.config.bean.AdsCfgBean;

final class CsjSplashAd implements MltNativeAd {
    private TTSplashAd splashAd;
    private CsjSplashLoader loader;

    public CsjSplashAd(CsjSplashLoader loader, TTSplashAd splashAd) {
        this.loader = loader;
        this.splashAd = splashAd;
        if (this.splashAd != null) {
            // View changes must happen on the UI thread, so the attach is posted rather than done
            // inline in the constructor.
            AppRuntime.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The loader field is read when the task runs, not captured at construction,
                    // so a release() that runs first makes the task stop here.
                    if (CsjSplashAd.this.loader == null) {
                        LogUtils.d("mlttag", "csj sp stop, delegate == null!!!");
                        return;
                    }
                    Activity activity = CsjSplashAd.this.loader.getActivity();
                    if (activity == null || activity.isFinishing()) {
                        LogUtils.d("mlttag", "csj sp stop, activity == null || activity.isFinishing()!!!");
                        return;
                    }
                    // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1); on older versions
                    // only the finishing check guards the attach.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                        LogUtils.d("mlttag", "csj sp stop, activity.isDestroyed()!!!");
                        return;
                    }
                    ViewGroup container = CsjSplashAd.this.loader.getContainer();
                    if (container != null) {
                        // Clearing first leaves the splash view as the container's only child; a
                        // null container simply skips the attach.
                        container.removeAllViews();
                        View splashView = CsjSplashAd.this.splashAd.getSplashView();
                        LogUtils.d("mlttag", "csj sp splashView == " + splashView);
                        container.addView(splashView);
                    }
                }
            });
        }
    }

    @Override
    public View getAdView() {
        if (splashAd != null) {
            return splashAd.getSplashView();
        }
        return null;
    }

    public AdsCfgBean.DataBean getAdBean() {
        if (loader != null) {
            return loader.getAdBean();
        }
        return null;
    }

    /**
     * Clears the listeners set on the SDK ad, swallowing any throwable, then drops both references
     * so the getters and a still-pending attach task see null.
     */
    protected void release() {
        try {
            if (splashAd != null) {
                splashAd.setSplashInteractionListener(null);
                splashAd.setDownloadListener(null);
            }
        } catch (Throwable e) {}
        this.splashAd = null;
        this.loader = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // Release also runs when the object is finalized at garbage collection, not only on an
        // explicit call.
        super.finalize();
        this.release();
    }

}
