/*
 * Receives both the load result and the playback events of TTRewardVideoAd and forwards them to
 * one MltRewardVideoAdListener. On a successful load it registers itself as the ad's interaction
 * listener and adds a download tracker for download-type ads. It then hands the caller a
 * CsjRewardVideo, so later show, click, close and reward events come back into this same object.
 * Each forward is skipped when the caller's listener is null.
 */
package com.selnevik.liby.adspace.reward.csj;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.adspace.support.AppDownloadTracker;

final class CsjRewardVideoListener implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    private final CsjRewardVideoLoader channel;
    private final MltRewardVideoAdListener listener;

    public CsjRewardVideoListener(CsjRewardVideoLoader channel, MltRewardVideoAdListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag", "csj reward error : " + code + ", " + message);
        if (listener != null) {
            // The SDK code is forwarded as-is and also appended to a fixed prefix, so code 40004
            // becomes the message "100010:40004"; the SDK's own message is only logged.
            listener.onError(code, "100010:" + code);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        if (listener != null) {
            if (ttRewardVideoAd != null) {
                // Registered before the wrapper reaches the caller, so playback events raised
                // after the caller shows the ad arrive here.
                ttRewardVideoAd.setRewardAdInteractionListener(this);
                if (ttRewardVideoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // The tracker gets the loader's sid, ad space and bean, so download events are
                    // tied to this placement.
                    ttRewardVideoAd.setDownloadListener(
                            new AppDownloadTracker(channel.getController().getSid(), channel.getAdSpace(), channel.getAdBean())
                    );
                }
                listener.onAdLoad(new CsjRewardVideo(channel, ttRewardVideoAd));
            } else {
                // A load callback with a null ad becomes a NO_AD error instead of an empty
                // wrapper.
                listener.onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
                LogUtils.d("mlttag", "csj red error : NO_ADS");
            }
        }
    }

    @Override
    public void onRewardVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            // One SDK show event is reported as both show and expose, in that order.
            listener.onAdShow();
            listener.onAdExpose();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            listener.onError(-1, "加载视频失败");
            LogUtils.d("mlttag", "csj red error : onVideoError");
        }
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name) {
        if (listener != null) {
            listener.onReward(verify, amount, name);
        }
    }

    @Override
    public void onSkippedVideo() {

    }
}
