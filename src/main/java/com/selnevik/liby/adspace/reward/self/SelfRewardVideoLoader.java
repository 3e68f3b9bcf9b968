/*
 * Errors from both steps reach the listener's onError as "100030:" plus a code. A failed request
 * or a response without an ad gives -1, and a failed download gives the cache's own code. One load
 * can therefore give onAdLoad followed later by onError for the same video.
 */
package com.selnevik.liby.adspace.reward.self;

import android.app.Activity;

import com.selnevik.liby.video.SelfVideoAds;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.cache.VideoCacheManager;
import com.selnevik.liby.video.util.AdViewUtil;

import java.io.File;
import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * The own reward video (adv 100030): asks the video-ad server for the slot's ad, hands it to the
 * caller at once and caches its video file; it can be shown once the file is cached.
 */
public class SelfRewardVideoLoader extends AbstractAdDelegate {
    private final MltRewardOption rewardOption;
    private final MltRewardVideoAdListener listener;

    public SelfRewardVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
            MltRewardVideoAdListener listener, MltRewardOption rewardOption) {
        super(bean, controller, activity);
        this.rewardOption = rewardOption;
        this.listener = listener;
        if (listener instanceof AdLoadCallback) {
            setLoadCallback((AdLoadCallback) listener);
        }
    }

    public MltRewardOption getRewardOption() {
        return rewardOption;
    }

    @Override
    protected void loadAd() {
        SelfVideoAds.request(bean, new JlVideoCallback<JlVideoBean>() {
            @Override
            public void onSuccess(JlVideoBean result) {
                // AdViewUtil picks the ad out of the response; when it finds none the load ends
                // with code -1 and no video object is made.
                JlVideoBean.AdsBean ads = AdViewUtil.getAdsBean(result);
                if (ads == null) {
                    listener.onError(-1, "100030:-1");
                    return;
                }
                final SelfRewardVideo video = new SelfRewardVideo(SelfRewardVideoLoader.this, ads, listener);
                // onAdLoad comes before the download starts, so onVideoCached is the listener's
                // signal that this same object now has its file.
                listener.onAdLoad(video);
                VideoCacheManager.getInstance().cacheVideoInternal(result, new VideoCacheManager.CacheCallback(true) {
                    @Override
                    protected void onSuccess(File file, JlVideoBean.AdsBean bean) {
                        // The file is set on the video before onVideoCached fires, so a listener
                        // that shows the ad in that callback finds the file in place.
                        video.setCachedFile(file);
                        listener.onVideoCached();
                    }

                    @Override
                    protected void onError(int errorCode, String reason) {
                        // For example, a cache error code 2 is reported as onError(2, "100030:2").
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
