/*
 * Wraps the RewardVideoAD that a GdtRewardVideoLoader built and loaded, so a caller can show it
 * and ask whether it has expired or already played. The SDK object is the loader's own field, read
 * through getRewardAd, not a copy.
 */
package com.selnevik.liby.adspace.reward.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.selnevik.liby.adspace.reward.MltRewardVideo;
import com.selnevik.liby.adspace.support.AppRuntime;

/**
 * A loaded GDT reward video; the lifecycle and back-press hooks do nothing.
 */
final class GdtRewardVideo implements MltRewardVideo {
    private final RewardVideoAD rewardAd;

    GdtRewardVideo(GdtRewardVideoLoader channel) {
        rewardAd = channel.getRewardAd();
    }

    @Override
    public void showAd() {
        // The SDK call is posted to the main thread, so showAd may be called from any thread.
        AppRuntime.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                rewardAd.showAD();
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        return rewardAd.getExpireTimestamp();
    }

    @Override
    public boolean hasShown() {
        return rewardAd.hasShown();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
