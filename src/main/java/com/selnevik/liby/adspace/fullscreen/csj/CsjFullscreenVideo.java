/*
 * Wraps one loaded CSJ full-screen video ad so the shared full-screen API can show it and later
 * drop it. showFullscreenVideo hands the show call to AppRuntime.execute and uses the activity
 * held by the loader. release detaches the listeners the load listener attached and clears both
 * references, and finalize runs release when the wrapper is collected.
 */
package com.selnevik.liby.adspace.fullscreen.csj;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideo;
import com.selnevik.liby.adspace.support.AppRuntime;

final class CsjFullscreenVideo implements MltFullscreenVideo {

    private TTFullScreenVideoAd csjAd;
    private CsjFullscreenVideoLoader loader;

    public CsjFullscreenVideo(CsjFullscreenVideoLoader loader, TTFullScreenVideoAd ad) {
        this.loader = loader;
        this.csjAd = ad;
    }

    @Override
    public void showFullscreenVideo() {

        // The task reads the fields when it runs, not when it is posted.
        AppRuntime.execute(new Runnable() {
            @Override
            public void run() {
                // If release has already cleared either field, the show is skipped rather than
                // failing.
                if (csjAd != null && loader != null) csjAd.showFullScreenVideoAd(loader.getActivity());
            }
        });

    }

    /**
     * Any Throwable from the SDK calls is swallowed, so both references are still cleared
     * afterwards.
     */
    protected void release() {
        try {
            if (csjAd != null) {
                csjAd.setFullScreenVideoAdInteractionListener(null);
                csjAd.setDownloadListener(null);
            }
        } catch (Throwable ignored) {
        }
        csjAd = null;
        loader = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
