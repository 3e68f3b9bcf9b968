/*
 * Keeps process-wide runtime state for the library: the application context, a shared worker pool,
 * a main-thread handler, the cached process name and the WebView user agent. init must run first;
 * getContext and getUserAgent throw until it has, and the executor is null before it. After init,
 * an idle handler on the calling thread's looper loads the user agent once, and getUserAgent loads
 * it on demand while it is still empty. Loading always runs on the main thread; a background
 * caller posts the work there and blocks on a shared monitor until it is notified.
 */
package com.selnevik.liby.adspace.support;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description App级别运行时变量管理
 */
public final class AppRuntime {
    private static final int cpuCount;
    private static final Handler handler;
    private static final Object lock;
    private static final int poolSize;
    private static volatile String processName;
    private static volatile Context appContext = null;
    private static volatile String userAgent = null;
    private static volatile ExecutorService executor = null;

    static {
        handler = new Handler(Looper.getMainLooper());
        cpuCount = Runtime.getRuntime().availableProcessors();
        // Pool size is held to the range 2..4: eight cores give min(7, 4) = 4, while two cores
        // give min(1, 4) = 1, which is raised to 2.
        poolSize = Math.max(2, Math.min(cpuCount - 1, 4));
        lock = new Object();
    }

    /**
     * Only the first call with a non-null context takes effect; later calls return at once, and a
     * null context on a first call throws.
     */
    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        if (context == null) {
            throw new NullPointerException();
        }
        appContext = context.getApplicationContext();
        // A core size of 0 and a 15 second keep-alive let idle threads end; the queue has no
        // bound, so submitted tasks wait in it rather than being rejected.
        executor = new ThreadPoolExecutor(0, poolSize, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override // android.os.MessageQueue.IdleHandler
            public boolean queueIdle() {
                AppRuntime.fetchUserAgent(AppRuntime.lock);
                // Returning false removes this idle handler after its single run.
                return false;
            }
        });
    }

    public static Context getContext() {
        checkInit();
        return appContext;
    }

    public static String getUserAgent() {
        checkInit();
        if (TextUtils.isEmpty(userAgent)) {
            fetchUserAgent(lock);
        }
        return userAgent;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Throws NullPointerException if called before init, since the executor is set only there.
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static String getProcessName() {
        // A null result is not kept as a cached value, so the next call queries again.
        if (TextUtils.isEmpty(processName)) {
            processName = queryProcessName();
            return processName;
        }
        return processName;
    }

    @SuppressLint({"NewApi"})
    private static String queryProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        // This branch reads appContext, so on releases before P, init must already have run.
        ActivityManager aMgr = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = aMgr.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proInfo : infos) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    private static void checkInit() {
        if (appContext == null) {
            throw new RuntimeException("init is null, must call init first...");
        }
    }

    /**
     * On the main thread the value is loaded directly. Otherwise the task is posted, and when a
     * monitor is given the caller waits until the task has set userAgent and called notifyAll.
     */
    private static void fetchUserAgent(final Object monitor) {
        if (isMainThread()) {
            userAgent = loadUserAgent();
        } else {
            Runnable task = new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AppRuntime.userAgent = AppRuntime.loadUserAgent();
                    if (monitor != null) {
                        synchronized (monitor) {
                            monitor.notifyAll();
                        }
                    }
                }
            };
            if (monitor != null) {
                // post while holding the monitor so the notify cannot come before the wait
                try {
                    synchronized (monitor) {
                        runOnMainThread(task);
                        // If the thread is interrupted, the wait ends and the method returns,
                        // possibly before userAgent is set.
                        monitor.wait();
                    }
                } catch (InterruptedException e) {
                }
            } else {
                runOnMainThread(task);
            }
        }
    }

    @SuppressLint({"NewApi"})
    private static String loadUserAgent() {
        // From API 17 the default agent comes from WebSettings without creating a view; older
        // releases build a throwaway WebView and destroy it after reading its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return WebSettings.getDefaultUserAgent(appContext);
        }
        WebView webView = new WebView(appContext);
        String ua = webView.getSettings().getUserAgentString();
        webView.destroy();
        return ua;
    }
}
