/*
 * Callbacks for one full-screen video: the load result or an error, caching, display, bar clicks,
 * skip, completion and close.
 */
package com.selnevik.liby.adspace.fullscreen;

/**
 * What the caller of MltFullscreenVideoLoader hears.
 */
public interface MltFullscreenVideoListener {
    void onError(int code, String msg);

    void onFullScreenVideoAdLoad(MltFullscreenVideo video);

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoCached();
}
