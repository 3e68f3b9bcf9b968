/*
 * Wraps one loaded Kuaishou full-screen video ad for the shared full-screen API. On construction,
 * it takes the loader's activity and attaches the loader's interaction listener, which is the same
 * object that received the load result. showFullscreenVideo picks the play orientation from the
 * loader's options, and release detaches the listener and clears the ad and loader.
 */
package com.selnevik.liby.adspace.fullscreen.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideo;
import com.selnevik.liby.adspace.support.AppRuntime;

public class KsFullscreenVideo implements MltFullscreenVideo {
    private KsFullScreenVideoAd ksAd;
    private KsFullscreenVideoLoader loader;
    private Activity activity;

    public KsFullscreenVideo(KsFullscreenVideoLoader ksVideoLoader, KsFullScreenVideoAd ad) {
        this.ksAd = ad;
        this.loader = ksVideoLoader;
        // The activity is captured once here, so the show uses the activity the loader had when
        // the ad arrived.
        activity = this.loader.getActivity();
        // Events during playback therefore reach the same KsFullscreenVideoLoadListener that
        // handled the load.
        this.ksAd.setFullScreenVideoAdInteractionListener(ksVideoLoader.getInteractionListener());
    }

    @Override
    public void showFullscreenVideo() {

        AppRuntime.execute(new Runnable() {
            @Override
            public void run() {

                // Orientation 0 builds a config with showLandscape(true). Any other value, such as
                // 1, passes null and leaves the play settings to the SDK.
                if (loader.getFullscreenOption().getOrientation() == 0) {
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                    ksAd.showFullScreenVideoAd(activity, playConfig);
                } else {
                    ksAd.showFullScreenVideoAd(activity, null);
                }

            }
        });
    }

    /**
     * Throwables from the SDK are ignored, so the fields are cleared even if detaching fails.
     */
    protected void release(){
        try {
            if (ksAd != null) {
                ksAd.setFullScreenVideoAdInteractionListener(null);
            }
        }catch (Throwable ignored){
        }

        ksAd = null;
        loader = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
