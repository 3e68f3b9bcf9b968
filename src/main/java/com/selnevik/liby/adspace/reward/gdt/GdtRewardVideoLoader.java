/*
 * Sets up one reward-video SDK object per loader. The constructor builds it with the entry's app
 * id and slot id and a GdtRewardVideoListener that gets both this loader and the caller's
 * listener. loadAd only starts the request on that object, and GdtRewardVideo later reads the same
 * object through getRewardAd to show it.
 */
package com.selnevik.liby.adspace.reward.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Reward video from GDT (adv 100110).
 */
public class GdtRewardVideoLoader extends AbstractAdDelegate {
    private final MltRewardOption rewardOption;
    private final RewardVideoAD rewardAd;

    public GdtRewardVideoLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
            MltRewardVideoAdListener listener, MltRewardOption rewardOption) {
        super(bean, controller, activity);
        this.rewardOption = rewardOption;
        rewardAd = new RewardVideoAD(activity, bean.getAppid(), bean.getSlid(), new GdtRewardVideoListener(this, listener));
        // A listener that also implements AdLoadCallback gets the delegate's load results as well.
        if (listener instanceof AdLoadCallback) {
            setLoadCallback((AdLoadCallback) listener);
        }
    }

    public MltRewardOption getRewardOption() {
        return rewardOption;
    }

    RewardVideoAD getRewardAd() {
        return rewardAd;
    }

    @Override
    protected void loadAd() {
        rewardAd.loadAD();
    }
}
