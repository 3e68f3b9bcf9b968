package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kuaishou ad SDK (not served by any package registry): plain ads, no network.
 * Every callback is posted to the main thread, as the SDK does.
 */
public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Loads here never reach a network, unlike the real SDK.
     */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    static void post(Runnable task) {
        MAIN.post(task);
    }
}
