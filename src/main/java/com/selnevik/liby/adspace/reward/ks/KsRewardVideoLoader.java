/*
 * Requests one reward video from the KsAdSDK load manager for the configured slot. The single
 * KsRewardVideoListener built in the constructor receives the load result. The same instance is
 * reused by every loadAd call, so all loads of this loader report to one listener object.
 */
package com.selnevik.liby.adspace.reward.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Reward video from Kuaishou (adv 100080); the slot id is numeric.
 */
public class KsRewardVideoLoader extends AbstractAdDelegate {
    private final MltRewardOption rewardOption;
    private final KsRewardVideoListener ksListener;

    public KsRewardVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
            MltRewardVideoAdListener listener, MltRewardOption rewardOption) {
        super(bean, controller, activity);
        this.rewardOption = rewardOption;
        ksListener = new KsRewardVideoListener(this, listener);
        if (listener instanceof AdLoadCallback) {
            setLoadCallback((AdLoadCallback) listener);
        }
    }

    public MltRewardOption getRewardOption() {
        return rewardOption;
    }

    /** The listener the loaded video reports its playback to. */
    public KsRewardVideoListener getListener() {
        return ksListener;
    }

    @Override
    protected void loadAd() {
        // The slot id string is parsed as a long, so a null or non-numeric slid throws
        // NumberFormatException here. adNum(1) asks for a single ad, e.g. slid "7001" builds a
        // scene for slot 7001.
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(Long.parseLong(bean.getSlid())).adNum(1).build(), ksListener);
    }
}
