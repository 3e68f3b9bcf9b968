/*
 * Receives the Kuaishou SDK's load result and ad interaction events and forwards them to the
 * library's MltFeedAdListener. On a successful load it keeps only the first ad, registers itself
 * as that ad's interaction listener and hands a KsFeedAdWrapper to the caller. A null or empty
 * result, or a null first ad, goes through onError as NO_AD. release tears down the wrapper and
 * removes its view from any parent.
 */
package com.selnevik.liby.adspace.feeds.kuaishou;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;

import java.util.List;

final class KsFeedListener implements KsFeedAd.AdInteractionListener, KsLoadManager.FeedAdListener {

    private final KsFeedLoader loader;
    private final MltFeedAdListener listener;
    private KsFeedAdWrapper wrapper;

    public KsFeedListener(KsFeedLoader loader, MltFeedAdListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d("mlttag","ks feeds error code: "+code+" msg: "+msg);
        if (listener != null) {
            // SDK codes get the prefix 100080, so code 40003 gives the message "100080:40003"; the
            // raw code is still passed unchanged.
            String errorMessage = "100080:" + code;
            listener.onError(code,errorMessage);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        if (list != null && list.size() > 0) {
            // Only the first ad is used, which matches the adNum(1) request built by KsFeedLoader.
            KsFeedAd feedAd = list.get(0);
            if (feedAd != null) {
                // Registering here routes the ad's clicks, shows and dislikes into the forwarding
                // methods below.
                feedAd.setAdInteractionListener(this);
                wrapper = new KsFeedAdWrapper(loader, feedAd);
                if (listener != null) {
                    listener.onFeedAdLoad(wrapper);
                }
            } else {
                onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            }
        } else {
            onError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        // The SDK's show event is reported to the caller as an exposure.
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onDislikeClicked() {
        // A dislike click is reported as the ad being closed.
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    final void release() {
        if (wrapper != null) {
            // The view is fetched before wrapper.release, because release nulls the ad and
            // getAdView would then return null.
            View feedView = wrapper.getAdView();
            wrapper.release();
            // Detaching removes the ad from the host layout; a view without a ViewGroup parent is
            // left as it is.
            if (feedView != null && feedView.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) feedView.getParent();
                group.removeView(feedView);
            }
        }
        wrapper = null;
    }
}
