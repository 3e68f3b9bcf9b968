package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for a CSJ reward video (see TTAdSdk): showing it plays nothing and reports, in order, the
 * show, the video's end, the verified reward (name and amount of the AdSlot it was loaded for) and the close.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private final AdSlot slot;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * No activity opens in this stub: all four callbacks run back to back in one posted task,
     * while the real SDK reports them around a full-screen video.
     */
    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                    l.onAdClose();
                }
            }
        });
    }
}
