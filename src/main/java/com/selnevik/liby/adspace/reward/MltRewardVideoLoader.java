/*
 * Loads ads for the reward ad space: createDelegate, overridden from BaseAdLoader, builds one
 * loader per config bean and picks the ad source by the bean's adv code. Every delegate receives
 * the reward option passed in here and a RewardAdTracker, which reports its events and forwards
 * them to the caller's listener. When no ad can be had, onNoAd hands the code and message straight
 * to the listener's onError.
 */
package com.selnevik.liby.adspace.reward;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.reward.csj.CsjRewardVideoLoader;
import com.selnevik.liby.adspace.reward.gdt.GdtRewardVideoLoader;
import com.selnevik.liby.adspace.reward.ks.KsRewardVideoLoader;
import com.selnevik.liby.adspace.reward.self.SelfRewardVideoLoader;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

public final class MltRewardVideoLoader
        extends BaseAdLoader<MltRewardVideoAdListener> {
    /**
     * Passed unchanged to every delegate; nothing here checks it, so a null option reaches them as
     * null.
     */
    private MltRewardOption rewardOption;

    public MltRewardVideoLoader(int sid,
                                Activity activity,
                                MltRewardVideoAdListener listener, MltRewardOption rewardOption) {
        super(sid, activity, listener);
        this.rewardOption = rewardOption;

    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.REWARD;
    }

    @Override
    protected void onNoAd(int code, String msg) {
        if (getListener() != null) {
            getListener().onError(code, msg);
        }
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean bean) {
        // A missing bean yields no delegate, the same result as an unknown adv code.
        if (bean == null) return null;
        // A new tracker is made per bean, so reports carry the bean of the delegate that raised
        // them; the tracker stands between that delegate and the caller's listener.
        RewardAdTracker tracker = new RewardAdTracker(getAdSpace(),
                                                      this,
                                                      bean,
                                                      getListener());
        // 100010, 100030, 100080 and 100110 map to CSJ, self, Kuaishou and GDT. Any other code
        // falls through to null, so no delegate is created.
        switch (bean.getAdv()) {
            case 100010:
                return new CsjRewardVideoLoader(bean,
                                                this,
                                                activity,
                                                tracker,rewardOption);
            case 100030:
                return new SelfRewardVideoLoader(bean,
                                                 this,
                                                 activity,
                                                 tracker,rewardOption);

            case 100080:
                return new KsRewardVideoLoader(bean,
                                               this,
                                               activity,
                                               tracker,rewardOption);

            case 100110:
                return new GdtRewardVideoLoader(bean,
                                                this,
                                                activity,
                                                tracker,
                                                rewardOption);
            default:
                break;
        }
        return null;
    }
}
