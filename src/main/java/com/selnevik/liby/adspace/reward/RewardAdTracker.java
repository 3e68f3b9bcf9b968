/*
 * Sits between a reward video delegate and the caller's listener: it reports load, show, click and
 * close events for one config bean through AdEventReporter, then forwards each one to the listener
 * if it is set. Only the first show is flagged as first. After a video completes, it listens for a
 * config update, and the id it receives is reported once the ad is closed. Errors raised by the
 * delegate are only reported, while onOriginalError is what reaches the listener's onError.
 */
package com.selnevik.liby.adspace.reward;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.bk.ConfigCallback;
import com.selnevik.liby.adspace.support.AdEventReporter;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * @desc adSpace : reward
 */
final class RewardAdTracker implements AdLoadCallback, MltRewardVideoAdListener {
    private final AdsCfgManager.MLT_ADSSPACE adSpace;
    private final AdController loader;
    private final AdsCfgBean.DataBean bean;
    private final MltRewardVideoAdListener listener;

    /**
     * True until the first onAdShow; a click before any show is therefore reported as first, and
     * clicks after a show are not.
     */
    private boolean isFirstShow = true;
    private boolean configUpdated = false;
    private int pendingConfigId;

    RewardAdTracker(AdsCfgManager.MLT_ADSSPACE adSpace,
                    AdController loader,
                    AdsCfgBean.DataBean bean,
                    MltRewardVideoAdListener listener) {
        this.adSpace = adSpace;
        this.loader = loader;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onAdLoad(MltRewardVideo video) {
        AdEventReporter.report(loader, adSpace, bean, 3, false);
        if (listener != null) {
            listener.onAdLoad(video);
        }
    }

    @Override
    public void onAdShow() {
        AdEventReporter.report(loader, adSpace, bean, 4, isFirstShow);
        isFirstShow = false;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdExpose() {
        // 不上报
        if (listener != null) {
            listener.onAdExpose();
        }
    }

    @Override
    public void onReward(boolean verify, int rewardAmount, String rewardName) {
        // 不上报

        if (listener != null) {
            listener.onReward(verify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onVideoComplete() {
        // 不上报

        if (listener != null) {
            listener.onVideoComplete();
        }
        LogUtils.d("mlttag", "red onVideoComplete");
        // A callback is added on each completion and keeps the latest config id it receives for
        // onAdClosed to report; if no update arrives before the close, nothing is reported.
        AdsCfgManager.getInstance().addConfigCallback(new ConfigCallback() {
            @Override
            public void onConfigUpdated(int configId) {
                configUpdated = true;
                pendingConfigId = configId;
            }
        });
    }

    @Override
    public void onAdClosed() {
        AdEventReporter.report(loader, adSpace, bean, 17, false);
        LogUtils.d("mlttag", "red onAdClosed");
        // The current delegate is destroyed before the listener hears of the close, and only while
        // the loader itself is not destroyed.
        if (loader != null && !loader.isDestroyed()) {
            AdDelegate delegate = loader.getCurrent();
            if (delegate != null) {
                delegate.destroy();
            }
        }
        if (listener != null) {
            listener.onAdClosed();
        }

        if (configUpdated) {
            AdsCfgManager.getInstance().reportConfigId(pendingConfigId);
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Not forwarded to the listener; delegates pass errors meant for the caller through
        // onOriginalError.
        AdEventReporter.reportError(loader, code, errorMsg);
    }

    @Override
    public void onAdClick() {
        AdEventReporter.report(loader, adSpace, bean, 5, isFirstShow);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onOriginalError(int code, String errorMsg) {
        if(listener!=null){
            listener.onError(code,errorMsg);
        }
    }
}
