/*
 * Has a single method, so a lambda or an anonymous class can serve as the callback.
 */
package com.selnevik.liby.adspace.bk;

/**
 * Told the config id when the ad config has been loaded.
 */
public interface ConfigCallback {
    void onConfigUpdated(int configId);
}
