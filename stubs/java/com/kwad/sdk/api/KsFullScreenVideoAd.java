package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for a Kuaishou full-screen video: showing it plays nothing and reports the start, the
 * end and the page's dismissal.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is shown and the config is ignored; the real SDK opens a full-screen video page.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                FullScreenVideoAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onPageDismiss();
                }
            }
        });
    }
}
