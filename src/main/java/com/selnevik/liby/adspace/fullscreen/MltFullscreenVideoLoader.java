/*
 * Full-screen video loader for the FULLSCREEN space. It keeps the caller's option and passes it to
 * every delegate it creates. createDelegate wraps the caller's listener in a
 * FullscreenVideoAdapter and chooses the Csj, Self or Ks loader by adv code. It returns null for a
 * null bean or any other code. onNoAd forwards the code and message to the caller's onError.
 */
package com.selnevik.liby.adspace.fullscreen;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.fullscreen.csj.CsjFullscreenVideoLoader;
import com.selnevik.liby.adspace.fullscreen.ks.KsFullscreenVideoLoader;
import com.selnevik.liby.adspace.fullscreen.self.SelfFullscreenVideoLoader;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Loads the full-screen video of a slot: picks the delegate by the bean's adv code, with a
 * FullscreenVideoAdapter between it and the caller.
 */
public final class MltFullscreenVideoLoader extends BaseAdLoader<MltFullscreenVideoListener> {
    /**
     * Shared by every delegate this loader creates; stored as given, possibly null.
     */
    private final MltFullscreenOption option;

    public MltFullscreenVideoLoader(int sid, Activity activity, MltFullscreenVideoListener listener, MltFullscreenOption option) {
        super(sid, activity, listener);
        this.option = option;
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.FULLSCREEN;
    }

    @Override
    protected void onNoAd(int code, String msg) {
        // With a null listener, the no-ad case passes silently.
        if (getListener() != null) {
            getListener().onError(code, msg);
        }
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean bean) {
        if (bean == null) return null;
        // A new adapter is made for each delegate, bound to this space, this loader and this bean.
        FullscreenVideoAdapter adapter = new FullscreenVideoAdapter(getAdSpace(), this, bean, getListener());
        switch (bean.getAdv()) {
            case 100010:
                return new CsjFullscreenVideoLoader(bean, this, activity, adapter, option);
            case 100030:
                return new SelfFullscreenVideoLoader(bean, this, activity, adapter, option);
            case 100080:
                return new KsFullscreenVideoLoader(bean, this, activity, adapter, option);
            default:
                return null;
        }
    }
}
