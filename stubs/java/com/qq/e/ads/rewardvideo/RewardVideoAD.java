package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for a GDT reward video (see com.qq.e.comm.managers.GDTAdSdk): loadAD answers with a loaded,
 * cached video valid for 30 minutes (or onError for a refused slot); showAD plays nothing and reports
 * the show, exposure, the video's end, the reward and the close.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (GDTAdSdk.isRefused(posId)) {
                    listener.onError(new AdError(GDTAdSdk.NO_AD, "no ad"));
                    return;
                }
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        GDTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
