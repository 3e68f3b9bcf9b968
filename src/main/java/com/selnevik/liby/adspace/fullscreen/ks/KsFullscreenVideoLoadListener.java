/*
 * Serves as both the Kuaishou load callback and the ad's interaction callback, turning both into
 * MltFullscreenVideoListener events. A load error, an empty list or a null first ad each become
 * onError. Otherwise the first ad is wrapped in a KsFullscreenVideo, whose constructor registers
 * this same object for playback events. Playback events are renamed onto the common listener:
 * click becomes bar click, page dismiss becomes close, and play start becomes show.
 */
package com.selnevik.liby.adspace.fullscreen.ks;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;

import java.util.List;

public class KsFullscreenVideoLoadListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, KsLoadManager.FullScreenVideoAdListener {

    private final KsFullscreenVideoLoader loader;
    private final MltFullscreenVideoListener listener;

    private KsFullScreenVideoAd ksAd;

    public KsFullscreenVideoLoadListener(KsFullscreenVideoLoader loader, MltFullscreenVideoListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d("mlttag","ks flv error : code "+code+" msg : "+msg );
        if (listener != null) {
            // The SDK code is prefixed with 100080. For example, code 40003 yields "100080:40003".
            listener.onError(code, "100080:" + code);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {

        // A null or empty list is reported as NO_AD, using the message MltErrorCode gives for it.
        boolean validAd = list != null && list.size() > 0;
        if (!validAd) {
            if (listener != null) listener.onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            LogUtils.d("mlttag","ks red error 2: NO_ADS" );
            return;
        }

        // Only the first ad is used, and any others in the list are ignored.
        ksAd = list.get(0);
        if (ksAd == null) {
            if (listener != null) listener.onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            LogUtils.d("mlttag","ks flv error 1: NO_ADS" );
        } else {
            if (listener != null) {
                listener.onFullScreenVideoAdLoad(new KsFullscreenVideo(loader, ksAd));
            }
        }
    }

    @Override
    public void onAdClicked() {
        // The SDK's general click is reported as a video-bar click so that listeners see the same
        // event as with CSJ.
        if (listener != null) listener.onAdVideoBarClick();
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) listener.onAdClose();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (listener != null) {
            // The SDK's code and extra are dropped. Callers get -1 and a fixed message, and
            // nothing is reported or logged without a listener.
            listener.onError(-1, "加载视频失败");
            LogUtils.d("mlttag","ks flv error : onVideoError");
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) listener.onVideoComplete();
    }

    @Override
    public void onVideoPlayStart() {
        // Play start stands in for the show event, which this SDK has no separate callback for.
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) listener.onSkippedVideo();
    }
}
