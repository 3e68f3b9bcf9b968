package com.selnevik.liby.video.activity;

import android.os.Bundle;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.BinderPoolManager;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.adspace.reward.self.IMltRewardVideoListenerManager;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.cache.RewardVideoListeners;
import com.selnevik.liby.video.util.VideoEnvChecker;

/**
 * The own reward video. It cannot be skipped; at its end the viewer earns the reward named by the
 * rewardName / rewardAmount extras.
 */
public class MltRewardVideoActivity extends MltBaseVideoActivity {

    @Override
    protected boolean canSkip() {
        return false;
    }

    @Override
    protected void sendEvent(String event, Bundle extras) {
        if ("onAdShow".equals(event)) {
            deliver(event, null);
            deliver("onAdExpose", null);
        } else if ("onVideoComplete".equals(event)) {
            Bundle reward = new Bundle();
            reward.putBoolean("verify", true);
            reward.putInt("rewardAmount", getIntent().getIntExtra("rewardAmount", 0));
            reward.putString("rewardName", getIntent().getStringExtra("rewardName"));
            deliver("onReward", reward);
            deliver(event, null);
        } else if (!"onSkippedVideo".equals(event)) {
            deliver(event, extras);
        }
    }

    private void deliver(final String event, final Bundle extras) {
        if (VideoEnvChecker.isAvailable()) {
            AppRuntime.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        IMltRewardVideoListenerManager.Stub.asInterface(BinderPoolManager.getInstance(getApplicationContext())
                                .queryBinder(1)).sendEvent(key, event, extras);
                    } catch (Exception e) {
                        LogUtils.d("Mlt_RV", "sendEvent " + event + " throws " + e);
                    }
                }
            });
            return;
        }
        MltRewardVideoAdListener listener = RewardVideoListeners.getInstance().getListener();
        if (listener == null) {
            return;
        }
        switch (event) {
            case "onAdShow":
                listener.onAdShow();
                break;
            case "onAdExpose":
                listener.onAdExpose();
                break;
            case "onReward":
                listener.onReward(extras.getBoolean("verify"), extras.getInt("rewardAmount"), extras.getString("rewardName"));
                break;
            case "onVideoComplete":
                listener.onVideoComplete();
                break;
            case "onAdClick":
                listener.onAdClick();
                break;
            case "onAdClosed":
                RewardVideoListeners.getInstance().removeListener(listener);
                listener.onAdClosed();
                break;
            case "onError":
                listener.onError(extras.getInt("errorCode"), "100030:" + extras.getInt("errorCode"));
                break;
        }
    }
}
