package com.selnevik.liby.adspace.core;

import android.content.Context;

import com.selnevik.liby.adspace.support.AppRuntime;

import java.util.concurrent.ExecutorService;

/**
 * The runtime services under the names the video part uses; they are AppRuntime's.
 */
public final class JLApplication {

    private JLApplication() {
    }

    public static ExecutorService getExecutor() {
        return AppRuntime.getExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        AppRuntime.runOnMainThread(runnable);
    }

    public static String getUserAgent() {
        return AppRuntime.getUserAgent();
    }

    public static Context getAppContext() {
        return AppRuntime.getContext();
    }
}
