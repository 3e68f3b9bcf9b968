/*
 * Represents one loaded self-served reward video and plays it by starting MltRewardVideoActivity
 * with the cached file path, the ad bean, the reward options and this process's name as a key.
 * Events from the player reach the caller's listener by one of two routes, chosen in the
 * constructor. When VideoEnvChecker allows, a VideoListenerStub is registered under the key, off
 * the main thread, through a binder obtained from BinderPoolManager; otherwise the listener is
 * added to the shared RewardVideoListeners. showAd has nothing to play until setCachedFile has
 * been called.
 */
package com.selnevik.liby.adspace.reward.self;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.BinderPoolManager;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideo;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.video.activity.MltRewardVideoActivity;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.cache.RewardVideoListeners;
import com.selnevik.liby.video.util.VideoEnvChecker;

import java.io.File;

/**
 * @desc adSpace : reward
 */
final class SelfRewardVideo implements MltRewardVideo {
    private final SelfRewardVideoLoader loader;
    private final JlVideoBean.AdsBean bean;
    private volatile File cachedFile;
    private volatile boolean fileReady;
    private final MltRewardVideoAdListener listener;

    private volatile IMltRewardVideoListenerManager listenerManager;
    private volatile VideoListenerStub listenerStub;
    private final String key;

    public SelfRewardVideo(SelfRewardVideoLoader loader,
                           JlVideoBean.AdsBean bean,
                           MltRewardVideoAdListener listener) {

        this.loader = loader;
        this.bean = bean;
        this.listener = listener;
        // The process name is both the key the listener is registered under and the key the player
        // activity receives, which links the two.
        this.key = AppRuntime.getProcessName();

        if (VideoEnvChecker.isAvailable()) {
            // Registration makes a blocking binder call, so on the main thread it is moved to a
            // new thread; on any other thread it runs in place and blocks the constructor.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                registerListener();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        registerListener();
                    }
                }).start();
            }
        } else {
            RewardVideoListeners.getInstance().addListener(listener);
        }
    }

    @Override
    public void showAd() {
        Activity activity = loader.getActivity();
        if (!isActivityValid(activity)) return;
        // With no cached file there is nothing to play, so the call does nothing.
        if (cachedFile == null) return;

        Intent intent = new Intent(activity, MltRewardVideoActivity.class);
        // CLEAR_TOP closes any activities above an existing player instance instead of stacking a
        // second one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MltRewardOption rewardOption = loader.getRewardOption();
        if (rewardOption != null) {
            intent.putExtra("rewardName", rewardOption.getRewardName());
            intent.putExtra("rewardAmount", rewardOption.getRewardAmount());
            intent.putExtra("orientation", rewardOption.getOrientation());
        }
        intent.putExtra("video_cache_url", cachedFile.getAbsolutePath());
        intent.putExtra("video_bean", bean);
        intent.putExtra("key", key);

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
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

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @SuppressLint("NewApi")
    private boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() &&
               activity.getApplication() != null;
    }

    /**
     * Only the first file is kept and later calls are ignored, so the file cannot change once set;
     * the volatile fields make it visible to the thread that calls showAd.
     */
    final void setCachedFile(File file) {
        if (!fileReady) {
            cachedFile = file;
            fileReady = true;
        }
    }

    private void registerListener() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e("Mlt_RV", "init can not run on main thread!!!");
            return;
        }

        try {
            // The listenerStub check stops a second registration, and the activity check skips
            // registration once the activity is gone.
            if (isActivityValid(loader.getActivity()) && listenerStub == null) {
                listenerStub = new VideoListenerStub(listener);
                getListenerManager(AppRuntime.getContext()).registerListener(this.key,
                                                                                listenerStub);
                LogUtils.d("Mlt_RV", "do registerRewardVideoListener");
            }
        } catch (Exception e) {
            LogUtils.d("Mlt_RV", "registerRewardVideoListener execute throw Exception : " + e);
            // Cleared so the object does not keep a stub whose registration failed.
            listenerStub = null;
        }
    }

    /**
     * The manager is looked up lazily from the binder pool with id 1 and cached for later calls.
     */
    private IMltRewardVideoListenerManager getListenerManager(Context context) {
        if (listenerManager == null) {
            listenerManager = IMltRewardVideoListenerManager.Stub.asInterface(BinderPoolManager.getInstance(
                    context).queryBinder(1));
        }

        return listenerManager;
    }

    /**
     * A binder-side callback object that forwards each event to the local listener; when it is
     * called from another process, its methods run on a binder thread rather than the main thread.
     */
    private static class VideoListenerStub
            extends IMltRewardVideoAdListener.Stub {
        private MltRewardVideoAdListener listener;

        VideoListenerStub(MltRewardVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onAdShow");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdExpose() {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onAdExpose");
            if (listener != null) {
                listener.onAdExpose();
            }
        }

        @Override
        public void onReward(boolean verify, int rewardAmount, String rewardName) {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onReward");
            if (listener != null) {
                listener.onReward(verify, rewardAmount, rewardName);
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onVideoComplete");
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onAdClosed() {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onAdClosed");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onError(int code, String errorMsg) {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onError");
            if (listener != null) {
                listener.onError(code, errorMsg);
                LogUtils.d("mlttag", "self red error : " + errorMsg);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.d("Mlt_RV", "VideoListenerImpl....onAdClick");
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.listener = null;
        }
    }
}
