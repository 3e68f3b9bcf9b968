/*
 * Loads Kuaishou full-screen video ads for a configured slot. The constructor builds one
 * KsFullscreenVideoLoadListener that serves both as the load callback and as the ad's interaction
 * listener. loadAd requests an ad for the slot id, and getInteractionListener lets
 * KsFullscreenVideo attach that same object to the loaded ad.
 */
package com.selnevik.liby.adspace.fullscreen.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.fullscreen.BaseFullscreenLoader;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenOption;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class KsFullscreenVideoLoader extends BaseFullscreenLoader {

    /**
     * Typed as the load callback only, so getInteractionListener must cast it to reach the
     * interaction side.
     */
    private KsLoadManager.FullScreenVideoAdListener loadListener;

    public KsFullscreenVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
                                   MltFullscreenVideoListener listener, MltFullscreenOption fullscreenOption) {
        super(bean, controller, activity, listener, fullscreenOption);


        loadListener = new KsFullscreenVideoLoadListener(this, listener);

    }

    @Override
    protected void loadAd() {
        // The configured slot id must parse as a long; a non-numeric slid makes parseLong throw
        // NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(bean.getSlid())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, loadListener);
    }

    final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener() {
        // With the listener the constructor creates, this check holds and the same object is
        // returned; null comes back only for a listener of another type.
        if (loadListener instanceof KsFullScreenVideoAd.FullScreenVideoAdInteractionListener) {
            return (KsFullScreenVideoAd.FullScreenVideoAdInteractionListener) loadListener;
        } else {
            return null;
        }
    }
}
