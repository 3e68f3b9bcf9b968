/*
 * Holds a loaded KsRewardVideoAd and shows it in the activity taken from its loader at
 * construction. The constructor attaches the loader's listener to the ad, so playback callbacks go
 * to that listener from then on. showAd posts the display to the main thread and builds a
 * landscape play config when the loader's reward option asks for it. The remaining interface
 * methods return fixed values or do nothing.
 */
package com.selnevik.liby.adspace.reward.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.selnevik.liby.adspace.reward.MltRewardVideo;
import com.selnevik.liby.adspace.support.AppRuntime;

final class KsRewardVideo implements MltRewardVideo {

    private Activity activity;
    private KsRewardVideoLoader channel;
    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideo(KsRewardVideoLoader channel, KsRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        this.channel = channel;
        // Captured once here, so a later change to the loader's activity does not move where this
        // ad is shown.
        this.activity = channel.getActivity();
        this.rewardVideoAd.setRewardAdInteractionListener(channel.getListener());
    }

    @Override
    public void showAd() {
        AppRuntime.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // orientation 0 plays the video in landscape
                if (channel.getRewardOption().getOrientation() == 0) {
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                    rewardVideoAd.showRewardVideoAd(activity, config);
                } else {
                    // Any orientation other than 0 passes a null config.
                    rewardVideoAd.showRewardVideoAd(activity, null);
                }
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public boolean hasShown() {
        return false;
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
