/*
 * Requests the ad for the bean, wraps it in a FullscreenVideoImpl, and reports the load before
 * caching starts, so onFullScreenVideoAdLoad always comes before onVideoCached or a cache error. A
 * missing ad or a failed request is reported with code -1. A cache failure is reported with the
 * cache's own code. Each error message is "100030:" followed by the code.
 */
package com.selnevik.liby.adspace.fullscreen.self;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.fullscreen.BaseFullscreenLoader;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenOption;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.selnevik.liby.video.SelfVideoAds;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.cache.VideoCacheManager;
import com.selnevik.liby.video.util.AdViewUtil;

import java.io.File;

/**
 * Loads the own full-screen video: asks the video-ad server for the slot's ad, hands it to the
 * caller at once and caches its video file; it can be shown once the file is cached.
 */
public class SelfFullscreenVideoLoader extends BaseFullscreenLoader {
    /**
     * Kept here because every callback below calls it directly.
     */
    private final MltFullscreenVideoListener listener;

    public SelfFullscreenVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
                                     MltFullscreenVideoListener listener, MltFullscreenOption option) {
        super(bean, controller, activity, listener, option);
        this.listener = listener;
    }

    @Override
    protected void loadAd() {
        SelfVideoAds.request(bean, new JlVideoCallback<JlVideoBean>() {
            @Override
            public void onSuccess(JlVideoBean result) {
                JlVideoBean.AdsBean ads = AdViewUtil.getAdsBean(result);
                // A response with no usable ad is reported the same way as a failed request.
                if (ads == null) {
                    listener.onError(-1, "100030:-1");
                    return;
                }
                // Final, so the cache callback can attach the file to this same instance.
                final FullscreenVideoImpl video = new FullscreenVideoImpl(SelfFullscreenVideoLoader.this, ads, listener);
                listener.onFullScreenVideoAdLoad(video);
                VideoCacheManager.getInstance().cacheVideoInternal(result, new VideoCacheManager.CacheCallback(true) {
                    @Override
                    protected void onSuccess(File file, JlVideoBean.AdsBean bean) {
                        // The file is set before onVideoCached, so the video already has it when
                        // the caller hears the event.
                        video.setCacheFile(file);
                        listener.onVideoCached();
                    }

                    @Override
                    protected void onError(int errorCode, String reason) {
                        // For example, error code 3 yields the message "100030:3".
                        listener.onError(errorCode, "100030:" + errorCode);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                listener.onError(-1, "100030:-1");
            }
        });
    }
}
