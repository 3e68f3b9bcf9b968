/*
 * Holds what every network delegate needs and runs their shared lifecycle. start calls the
 * subclass's loadAd. destroy releases each registered resource in the order it was registered,
 * then calls onRelease, and does so only once. registerResource also remembers a resource that is
 * an AdLoadCallback, and BaseAdLoader reads it through getLoadCallback when this delegate was the
 * last one to fail.
 */
package com.selnevik.liby.adspace.base;

import android.app.Activity;

import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the delegates: the config entry, the loader and the activity, and the resources released on destroy.
 */
public abstract class AbstractAdDelegate implements AdDelegate {

    protected final AdsCfgBean.DataBean bean;
    private final AdController controller;
    private final Activity activity;
    /**
     * Filled by registerResource and released in order on the first destroy only.
     */
    private final List<AdResource> resources = new ArrayList<>();
    private AdLoadCallback loadCallback;
    private boolean destroyed;

    public AbstractAdDelegate(AdsCfgBean.DataBean bean, AdController controller, Activity activity) {
        this.bean = bean;
        this.controller = controller;
        this.activity = activity;
    }

    protected void registerResource(AdResource resource) {
        // Null is not added to the list; because instanceof is false for null, loadCallback is
        // also left as it was.
        if (resource != null) {
            resources.add(resource);
        }
        if (resource instanceof AdLoadCallback) {
            // A later AdLoadCallback replaces an earlier one, so the last one registered is the
            // one that hears the final error.
            loadCallback = (AdLoadCallback) resource;
        }
    }

    /** Sets who hears the slot's final error when this delegate was the last one tried. */
    protected void setLoadCallback(AdLoadCallback callback) {
        loadCallback = callback;
    }

    AdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /** The ad space of the loader that made this delegate. */
    public AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        // Null when the controller is some other AdController that is not a BaseAdLoader.
        return controller instanceof BaseAdLoader ? ((BaseAdLoader<?>) controller).getAdSpace() : null;
    }

    public AdController getController() {
        return controller;
    }

    @Override
    public AdsCfgBean.DataBean getAdBean() {
        return bean;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void start() {
        loadAd();
    }

    protected abstract void loadAd();

    protected void onRelease() {
    }

    @Override
    public void destroy() {
        // A second destroy returns here, so no resource is released twice and onRelease runs once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        for (AdResource resource : resources) {
            resource.release();
        }
        // Runs after the resources are released, so a released AdEventListener no longer forwards
        // anything while the network's object is torn down.
        onRelease();
    }
}
