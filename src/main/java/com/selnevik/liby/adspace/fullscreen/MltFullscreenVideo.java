/*
 * Handle returned on load; calling showFullscreenVideo displays the ad.
 */
package com.selnevik.liby.adspace.fullscreen;

/**
 * A loaded full-screen video ad.
 */
public interface MltFullscreenVideo {
    void showFullscreenVideo();
}
