package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the CSJ SDK's ad loader (see TTAdSdk): each load answers on the main thread with one plain ad, or
 * with error 20001 for a refused slot.
 */
public class TTAdNative {
    static final int NO_AD = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ feed");
    }

    /** Answers with a reward video, then tells that its video is cached. */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.REFUSED.contains(slot.codeId)) {
                    listener.onError(NO_AD, "no ad");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                    // Cached is reported right after the load; the real SDK reports it only once
                    // the video has downloaded.
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    /** Answers with a full-screen video, then tells that its video is cached. */
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.REFUSED.contains(slot.codeId)) {
                    listener.onError(NO_AD, "no ad");
                } else {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                }
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ banner");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ interstitial");
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String word) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.REFUSED.contains(slot.codeId)) {
                    listener.onError(NO_AD, "no ad");
                } else {
                    // Always a single ad, whatever count the slot asked for; the real loader can
                    // return several.
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot, word)));
                }
            }
        });
    }

    /**
     * The timeout is ignored and onTimeout is never called; the real loader calls it when no
     * splash ad arrives within that many milliseconds.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        TTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.REFUSED.contains(slot.codeId)) {
                    listener.onError(NO_AD, "no ad");
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            }
        });
    }
}
