/*
 * Builds and configures one NativeExpressAD request at construction: it turns the optional size
 * into an ADSize, creates a GdtFeedListener that relays SDK callbacks to the caller's listener,
 * and applies video options. loadAd then asks for a single ad. release leaves cleanup to the
 * listener, since it holds the loaded view.
 */
package com.selnevik.liby.adspace.feeds.gdt;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.base.MltVideoOption;
import com.selnevik.liby.adspace.feeds.BaseFeedAdLoader;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class GdtFeedAdLoader extends BaseFeedAdLoader {
    private NativeExpressAD nativeAd;

    private GdtFeedListener listener;

    public GdtFeedAdLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity,
                           MltFeedAdListener adListener,
                           SelneVikSize adSize, MltVideoOption videoOption) {
        super(adBean, controller, activity, adListener);

        ADSize expressViewSize;
        // A null size means full width with automatic height.
        if (adSize == null) {
            // 不填表示全屏信息流
            expressViewSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        } else {
            int width = adSize.getWidth();
            int height = adSize.getHeight();

            // Each non-positive dimension falls back on its own, so a size of 300 by 0 becomes 300
            // wide with AUTO_HEIGHT.
            if (width <= 0) {
                width = ADSize.FULL_WIDTH;
            }
            if (height <= 0) {
                height = ADSize.AUTO_HEIGHT;
            }

            expressViewSize = new ADSize(width, height);
        }

        listener = new GdtFeedListener(this, adListener);
        nativeAd = new NativeExpressAD(activity, expressViewSize, adBean.getAppid(), adBean.getSlid(),
                listener);

        // 视频播放配置
        VideoOption gdtVideoOption;
        VideoOption.Builder builder = new VideoOption.Builder();
        // With caller options, mute and autoplay policy are copied over and the caller's maximum
        // duration is used; without them, the builder's defaults apply and the maximum duration is
        // set to 60.
        if (videoOption != null) {
            gdtVideoOption = builder.setAutoPlayMuted(videoOption.isAutoPlayMuted())
                    .setAutoPlayPolicy(videoOption.getAutoPlayPolicy())
                    .setDetailPageMuted(videoOption.isAutoPlayMuted())
                    .build();
            nativeAd.setVideoOption(gdtVideoOption);

            // 视频最大时长
            nativeAd.setMaxVideoDuration(videoOption.getMaxVideoDuration());
        } else {
            gdtVideoOption = builder.build();
            nativeAd.setVideoOption(gdtVideoOption);

            // 视频最大时长
            nativeAd.setMaxVideoDuration(60);
        }

        // The play policy is derived from whichever autoplay policy ended up in the built option,
        // so it follows both branches above.
        nativeAd.setVideoPlayPolicy(MltVideoOption.getVideoPlayPolicy(gdtVideoOption.getAutoPlayPolicy(), activity));
    }

    @Override
    protected void loadAd() {
        // 每次只请求一个广告
        nativeAd.loadAD(1);
    }

    @Override
    protected void release() {
        // Calling this before any ad has loaded does nothing, because the listener's view is still
        // null.
        if (listener != null) {
            listener.destroyAdView();
        }
    }
}
