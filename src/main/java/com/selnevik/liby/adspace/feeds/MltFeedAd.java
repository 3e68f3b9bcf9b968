/*
 * Handle to a loaded feed ad, exposing its view, its interaction type and onStart/onStop hooks.
 */
package com.selnevik.liby.adspace.feeds;

import android.view.View;

/**
 * A loaded feed ad: the caller puts its view into its own layout.
 */
public interface MltFeedAd {
    void onStart();

    void onStop();

    /** The network's interaction type, or -1 when it has none. */
    int getInteractionType();

    View getAdView();
}
