package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for a Kuaishou reward video: showing it plays nothing and reports, in order, the start,
 * the end, the earned reward and the page's dismissal.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video page opens and the config is ignored; the reward is reported without any playback,
     * unlike the real SDK.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                    l.onPageDismiss();
                }
            }
        });
    }
}
