/*
 * Handles both the load result and the playback events of KsRewardVideoAd and forwards them to one
 * MltRewardVideoAdListener. A load keeps only the first ad in the list and wraps it in a
 * KsRewardVideo. A null list, an empty list or a null first element becomes a NO_AD error through
 * this class's own onError. The reward callback carries no data, so the amount and name come from
 * the loader's reward option, and the close event is posted to a handler rather than sent at once.
 */
package com.selnevik.liby.adspace.reward.ks;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.adspace.support.AppRuntime;

import java.util.List;

public class KsRewardVideoListener implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {

    private final KsRewardVideoLoader channel;
    private final MltRewardVideoAdListener listener;
    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoListener(KsRewardVideoLoader channel, MltRewardVideoAdListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("mlttag", "ks reward error : code " + code + " msg : " + message);
        if (listener != null) {
            // The code is placed after a fixed prefix, so code 40003 yields "100080:40003"; the
            // empty-load branches below end here as well, with the NO_AD code after the prefix.
            listener.onError(code, "100080:" + code);
        }
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        if (list != null && list.size() > 0) {
            // Only the first element is used; any further ads in the list are ignored.
            rewardVideoAd = list.get(0);
            if (rewardVideoAd != null) {
                if (listener != null) {
                    listener.onAdLoad(new KsRewardVideo(channel, rewardVideoAd));
                }
            } else {
                onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
                LogUtils.d("mlttag", "ks red error 1 : NO_ADS");
            }
        } else {
            onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            LogUtils.d("mlttag", "ks red error 2 : NO_ADS");
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            // The close is delivered on a later turn of the runtime handler, not inside the SDK's
            // dismiss callback, and the listener is checked again when the task runs.
            AppRuntime.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (listener != null) {
            // Playback errors use code -1 and a fixed message; the SDK's code and extra values are
            // dropped.
            listener.onError(-1, "100080:加载视频失败");
            LogUtils.d("mlttag", "ks red error : onVideoError");
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onRewardVerify() {
        if (listener != null) {
            MltRewardOption option = channel.getRewardOption();
            listener.onReward(true, option.getRewardAmount(), option.getRewardName());
        }
    }
}
