package com.selnevik.liby.video.activity;

import android.os.Bundle;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.BinderPoolManager;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.adspace.fullscreen.self.IMltFullScreenListenerManager;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.cache.VideoCacheManager;
import com.selnevik.liby.video.util.VideoEnvChecker;

/**
 * The own full-screen video; it can be skipped.
 */
public class MltFullScreenVideoActivity extends MltBaseVideoActivity {

    @Override
    protected boolean canSkip() {
        return true;
    }

    @Override
    protected void sendEvent(String event, final Bundle extras) {
        final String method = "onAdClick".equals(event) ? "onAdVideoBarClick" : event;
        if (VideoEnvChecker.isAvailable()) {
            AppRuntime.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        IMltFullScreenListenerManager.Stub.asInterface(BinderPoolManager.getInstance(getApplicationContext())
                                .queryBinder(2)).dispatch(key, method, extras);
                    } catch (Exception e) {
                        LogUtils.d("Mlt_FSV", "dispatch " + method + " throws " + e);
                    }
                }
            });
            return;
        }
        MltFullscreenVideoListener listener = VideoCacheManager.getInstance().getListener();
        if (listener == null) {
            return;
        }
        switch (method) {
            case "onAdShow":
                listener.onAdShow();
                break;
            case "onAdVideoBarClick":
                listener.onAdVideoBarClick();
                break;
            case "onVideoComplete":
                listener.onVideoComplete();
                break;
            case "onSkippedVideo":
                listener.onSkippedVideo();
                break;
            case "onAdClosed":
                VideoCacheManager.getInstance().setListener(null);
                listener.onAdClose();
                break;
            case "onError":
                listener.onError(extras.getInt("errorCode"), "100030:" + extras.getInt("errorCode"));
                break;
        }
    }
}
