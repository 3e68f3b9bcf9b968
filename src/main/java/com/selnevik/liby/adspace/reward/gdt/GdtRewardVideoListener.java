/*
 * Translates RewardVideoADListener callbacks one for one into MltRewardVideoAdListener calls,
 * skipping each when the caller's listener is null. Success is reported with a GdtRewardVideo
 * built from the loader alone, since onADLoad carries no ad object. The reward callback carries no
 * data, so the amount and name are read from the loader's MltRewardOption.
 */
package com.selnevik.liby.adspace.reward.gdt;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

final class GdtRewardVideoListener implements RewardVideoADListener {

    private GdtRewardVideoLoader channel;
    private MltRewardVideoAdListener listener;

    public GdtRewardVideoListener(GdtRewardVideoLoader channel, MltRewardVideoAdListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void onADLoad() {
        if (listener != null) {
            listener.onAdLoad(new GdtRewardVideo(channel));
        }
    }

    @Override
    public void onVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onADShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onADExpose() {
        if (listener != null) {
            listener.onAdExpose();
        }
    }

    @Override
    public void onReward() {
        if (listener != null) {
            MltRewardOption option = channel.getRewardOption();
            // Always reported as verified, with the amount and name the loader's reward option
            // holds at the moment the callback arrives.
            listener.onReward(true, option.getRewardAmount(), option.getRewardName());
        }
    }

    @Override
    public void onADClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onError(AdError adError) {
        // The SDK code and message are logged. Only the code is forwarded, after a fixed prefix,
        // so code 5004 gives "100110:5004".
        LogUtils.d("mlttag", "gdt reward error : " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        if (listener != null) {
            listener.onError(adError.getErrorCode(), "100110:" + adError.getErrorCode());
        }
    }
}
