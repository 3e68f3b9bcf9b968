/*
 * A caller takes getAdView after onLoaded and places the view itself.
 */
package com.selnevik.liby.adspace.base;

import android.view.View;

/**
 * A loaded ad; its view (null for ads the network shows by itself).
 */
public interface MltNativeAd {
    View getAdView();
}
