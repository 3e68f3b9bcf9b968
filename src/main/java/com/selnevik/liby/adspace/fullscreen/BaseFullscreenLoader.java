/*
 * Common base for full-screen video delegates. It passes the bean, controller and activity to
 * AbstractAdDelegate and keeps the display option for subclasses.
 */
package com.selnevik.liby.adspace.fullscreen;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AbstractAdDelegate;
import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Base of the full-screen video delegates: one ad network's video for one config entry.
 */
public abstract class BaseFullscreenLoader extends AbstractAdDelegate {
    /**
     * Stored as given, including null; subclasses read it through getFullscreenOption.
     */
    private final MltFullscreenOption fullscreenOption;

    public BaseFullscreenLoader(AdsCfgBean.DataBean bean, AdController controller, Activity activity,
                                MltFullscreenVideoListener listener, MltFullscreenOption fullscreenOption) {
        super(bean, controller, activity);
        this.fullscreenOption = fullscreenOption;
        // The load callback is set only when the listener also implements AdLoadCallback.
        if (listener instanceof AdLoadCallback) {
            setLoadCallback((AdLoadCallback) listener);
        }
    }

    public MltFullscreenOption getFullscreenOption() {
        return fullscreenOption;
    }
}
