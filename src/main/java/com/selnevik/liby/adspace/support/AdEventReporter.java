/*
 * Two static helpers for loaders. report forwards an event to AdsCfgManager, tagged with the
 * controller's slot id. reportError passes a failure to the controller when it is a BaseAdLoader.
 */
package com.selnevik.liby.adspace.support;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * Event reports of the loaders (3 loaded, 4 exposure, 5 click, 6/7/8 download started/finished/installed,
 * 12 final error, 17 closed), and a delegate's error handed to its loader.
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void report(AdController controller, AdsCfgManager.MLT_ADSSPACE space, AdsCfgBean.DataBean bean, int event, boolean first) {
        AdsCfgManager.getInstance().reportAdEvent(space, controller.getSid(), bean, event, first);
    }

    /** The controller's current delegate failed: the loader tries its next ad network. */
    public static void reportError(AdController controller, int code, String msg) {
        // A controller of any other type gets nothing, so the error is dropped.
        if (controller instanceof BaseAdLoader) {
            ((BaseAdLoader<?>) controller).onChannelError(code, msg);
        }
    }
}
