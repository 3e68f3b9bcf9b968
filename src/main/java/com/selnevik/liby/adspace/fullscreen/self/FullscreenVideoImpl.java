/*
 * Represents one self-served fullscreen video ad, holding its ad data, the cached video file and a
 * Binder listener stub for its events. Construction registers that stub with the fullscreen
 * listener manager under the process name, off the main thread. When VideoEnvChecker reports the
 * environment unavailable, it hands the listener to VideoCacheManager instead. setCacheFile must
 * run before showFullscreenVideo can do anything, because showing needs both a cached file and a
 * live activity. Showing starts MltFullScreenVideoActivity with the file path, the ad data and the
 * slot id as extras.
 */
package com.selnevik.liby.adspace.fullscreen.self;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.BinderPoolManager;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenOption;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideo;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.activity.MltFullScreenVideoActivity;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.cache.VideoCacheManager;
import com.selnevik.liby.video.util.VideoEnvChecker;

import java.io.File;

final class FullscreenVideoImpl implements MltFullscreenVideo{

    private final String slotId;//以进程名作为唯一标识，同一进程下只允许注册一次回调
    private volatile IMltFullScreenListenerManager listenerManager;//用于注册callback的binder
    private volatile FullscreenVideoListenerStub listenerStub;//广告相关事件回调

    private volatile boolean cacheReady = false;//视频是否缓存完成
    private volatile File cacheFile;

    private final SelfFullscreenVideoLoader loader;
    private final JlVideoBean.AdsBean videoBean;
    private final MltFullscreenVideoListener listener;

    public FullscreenVideoImpl(SelfFullscreenVideoLoader loader, JlVideoBean.AdsBean bean, MltFullscreenVideoListener listener) {
        this.loader = loader;
        this.videoBean = bean;
        this.listener = listener;
        slotId = AppRuntime.getProcessName();//进程号作为slotId标识

        // registerListener refuses to run on the main thread, so from the main thread it runs on a
        // new thread; in that case the constructor returns before registration finishes.
        if (VideoEnvChecker.isAvailable()) {
            if (Looper.myLooper() != Looper.getMainLooper()) {//非主线程
                this.registerListener();//注册callback回调 所有的广告事件都通过callback的方式通知到开发者
            }else{
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        registerListener();//注册callback回调 所有的广告事件都通过callback的方式通知到开发者
                    }
                }).start();
            }
        }else{
            // Without the video environment no stub is registered, and the listener is given to
            // VideoCacheManager instead.
            VideoCacheManager.getInstance().setListener(listener);
        }
    }

    @Override
    public void showFullscreenVideo() {
        Activity activity = loader.getActivity();
        // Returns silently when the activity is gone or no file has been cached yet; the listener
        // hears no error.
        if (!isActivityAlive(activity) || cacheFile == null) {
            return;
        }
        Intent intent = new Intent(activity, MltFullScreenVideoActivity.class);
        // NEW_TASK lets the activity start in its own task; CLEAR_TOP finishes any activities
        // above an existing instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        MltFullscreenOption fullscreenOption = loader.getFullscreenOption();
        if (null != fullscreenOption) {
            // The orientation extra is added only when an option exists; without one the intent
            // has no orientation.
            final int orientation = fullscreenOption.getOrientation();
            intent.putExtra("orientation", orientation);//屏幕方向
        }
        intent.putExtra("video_cache_url", cacheFile.getAbsolutePath());//视频缓存地址
        intent.putExtra("video_bean", videoBean);
        // Carries the slot id the stub was registered under, so a dispatch with this key reaches
        // this ad's listener.
        intent.putExtra("key", slotId);
        try{
            // A failed start is swallowed, so the call then has no effect.
            activity.startActivity(intent);
        }catch (Exception exception){}
    }

    /**
     * Activity.isDestroyed needs API level 17, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private boolean isActivityAlive(Activity activity) {
        return activity!=null && !activity.isDestroyed() && !activity.isFinishing() && activity.getApplication()!=null;
    }

    final void setCacheFile(File videoFile){
        // Only the first file is kept: cacheReady latches to true and later calls are ignored.
        if (!cacheReady) {
            cacheFile = videoFile;
            cacheReady = true;
        }
    }

    private void registerListener(){
        if(Looper.myLooper()==Looper.getMainLooper()){
            Log.e("Mlt_FSV","init can not run on main thread!!!");
            return;
        }
        try{
            // Registers only with a live activity and only while no stub is set; a failure resets
            // the stub to null.
            if(isActivityAlive(loader.getActivity())&&listenerStub==null) {
                listenerStub = new FullscreenVideoListenerStub(listener);
                // If asInterface returns null for a missing binder, this call throws; the catch
                // below logs it and clears the stub.
                getListenerManager(AppRuntime.getContext()).register(slotId, listenerStub);//注册callback
                LogUtils.d("Mlt_FSV","do register FullScreenVideoListener");
            }
        }catch (Exception e){
            LogUtils.d("Mlt_FSV","register FullScreenVideoListener execute throw Exception : "+e);
            listenerStub = null;
        }
    }

    /**
     * Synchronized so concurrent callers share one lazily fetched manager; the pool code 2 selects
     * which binder is returned.
     */
    private synchronized IMltFullScreenListenerManager getListenerManager(Context context){
        if(listenerManager==null) {
            listenerManager = IMltFullScreenListenerManager.Stub.asInterface(BinderPoolManager.getInstance(context).queryBinder(2));
        }
        return listenerManager;
    }

    /**
     * Receives the ad events over Binder and logs each one before forwarding it to the app-side
     * listener; once finalize clears the listener, calls do nothing.
     */
    private static class FullscreenVideoListenerStub extends IMltFullScreenVideoAdListener.Stub{

        private MltFullscreenVideoListener listener;

        FullscreenVideoListenerStub(MltFullscreenVideoListener listener) {
            this.listener = listener;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            listener = null;
        }

        @Override
        public void onAdShow() {
            LogUtils.d("Mlt_FSV","VideoListenerImpl....onAdShow");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d("Mlt_FSV","VideoListenerImpl....onAdVideoBarClick");
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.d("Mlt_FSV","VideoListenerImpl....onAdClose");
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d("Mlt_FSV","VideoListenerImpl....onVideoComplete");
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d("Mlt_FSV","VideoListenerImpl....onSkippedVideo");
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onError(int code, String msg) {
            LogUtils.d("Mlt_FSV","VideoListenerImpl....onError");
            if (listener != null) {
                listener.onError(code, msg);
                LogUtils.d("mlttag","self red error : "+msg);
            }
        }
    }
}
