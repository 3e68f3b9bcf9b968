/*
 * BaseAdLoader calls start right after it makes the delegate. It calls destroy when the delegate
 * fails or when the loader itself is destroyed.
 */
package com.selnevik.liby.adspace.base;

import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * One ad network's attempt at a slot, made by a loader for one config entry.
 */
public interface AdDelegate {
    AdsCfgBean.DataBean getAdBean();

    /** Starts loading the ad. */
    void start();

    /** Releases the ad; calling it again does nothing more. */
    void destroy();
}
