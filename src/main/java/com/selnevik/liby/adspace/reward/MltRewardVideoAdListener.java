/*
 * Callbacks across one reward video's life: load and caching, display and exposure, click, reward,
 * completion, close, or an error code.
 */
package com.selnevik.liby.adspace.reward;

/**
 * What the caller of MltRewardVideoLoader hears; onReward is where it grants the reward.
 */
public interface MltRewardVideoAdListener {
    void onVideoCached();

    void onAdLoad(MltRewardVideo video);

    void onAdShow();

    void onAdExpose();

    void onReward(boolean verify, int rewardAmount, String rewardName);

    void onVideoComplete();

    void onAdClosed();

    void onError(int code, String msg);

    void onAdClick();
}
