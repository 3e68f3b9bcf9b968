/*
 * Loads one CSJ reward video for a config entry. The slot carries the bean's slid, a single ad,
 * deep-link support, and the caller's reward name and amount. Results go to a
 * CsjRewardVideoListener that wraps this delegate and the caller's listener.
 */
package com.selnevik.liby.adspace.reward.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Reward video from CSJ (adv 100010).
 */
public class CsjRewardVideoLoader extends AbstractAdDelegate {
    private final MltRewardOption rewardOption;
    private final CsjRewardVideoListener csjListener;

    public CsjRewardVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
            MltRewardVideoAdListener listener, MltRewardOption rewardOption) {
        super(bean, controller, activity);
        this.rewardOption = rewardOption;
        csjListener = new CsjRewardVideoListener(this, listener);
        // Only a listener that also implements AdLoadCallback becomes the load callback.
        if (listener instanceof AdLoadCallback) {
            setLoadCallback((AdLoadCallback) listener);
        }
    }

    public MltRewardOption getRewardOption() {
        return rewardOption;
    }

    @Override
    protected void loadAd() {
        // Requires a non-null rewardOption; it is first read here, not in the constructor.
        AdSlot slot = new AdSlot.Builder().setCodeId(bean.getSlid()).setSupportDeepLink(true).setAdCount(1)
                .setRewardName(rewardOption.getRewardName()).setRewardAmount(rewardOption.getRewardAmount()).build();
        // Each load creates a new AdNative from the current activity.
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadRewardVideoAd(slot, csjListener);
    }
}
