/*
 * Wraps a loaded TTRewardVideoAd and the loader it came from so the caller can show it through
 * MltRewardVideo. showAd posts the display to the main thread and reads the activity from the
 * loader only when the task runs. release detaches both SDK listeners and drops both references,
 * and finalize also calls it; the expiry, shown-state and lifecycle methods return fixed values or
 * do nothing.
 */
package com.selnevik.liby.adspace.reward.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selnevik.liby.adspace.reward.MltRewardVideo;
import com.selnevik.liby.adspace.support.AppRuntime;

final class CsjRewardVideo implements MltRewardVideo {

    private CsjRewardVideoLoader channel;
    private TTRewardVideoAd ad;

    public CsjRewardVideo(CsjRewardVideoLoader channel, TTRewardVideoAd ad) {
        this.ad = ad;
        this.channel = channel;
    }

    @Override
    public void showAd() {
        // Both fields are checked inside the posted task because release may clear them before the
        // task runs, and in that case nothing is shown.
        AppRuntime.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ad != null && channel != null) {
                    ad.showRewardVideoAd(channel.getActivity());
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

    protected void release() {
        // Removing the listeners is wrapped so an SDK exception cannot keep the fields below from
        // being cleared.
        try {
            if (ad != null) {
                ad.setRewardAdInteractionListener(null);
                ad.setDownloadListener(null);
            }
        } catch (Throwable e) {
        }
        ad = null;
        channel = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
