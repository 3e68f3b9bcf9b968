/*
 * A subclass supplies the ad space and a factory for delegates. loadAd asks AdsCfgManager for the
 * slot's entries, copies and sorts them into pending, and startNext takes entries off the front
 * until createDelegate returns a delegate, which becomes current and is started. onChannelError,
 * called when the current delegate fails, destroys it and tries the next entry. When no entry is
 * left, the error goes to the failed delegate's load callback, or to onNoAd when there is none.
 * destroy clears pending, destroys current and unregisters the lifecycle callbacks; destroyed is
 * checked at each entry point so late callbacks do nothing.
 */
package com.selnevik.liby.adspace.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the ad of one slot (sid): takes the slot's ad networks from the config (in ascending order o), starts a
 * delegate for the first, moves to the next when a delegate fails, and ends in the caller's error when none is left.
 * Runs on the main thread.
 */
public abstract class BaseAdLoader<L> implements AdController {

    protected final Activity activity;
    private final int sid;
    private final L listener;
    /**
     * Entries not yet tried, lowest o first; null before the slot arrives and after destroy.
     */
    private List<AdsCfgBean.DataBean> pending;
    /**
     * The running delegate; it is null between a failure and the next start.
     */
    private AdDelegate current;
    /**
     * Once true it is never cleared; loadAd, the slot callback, onChannelError and startNext all
     * check it.
     */
    private volatile boolean destroyed;
    private Application.ActivityLifecycleCallbacks lifecycle;

    public BaseAdLoader(int sid, Activity activity, L listener) {
        this.sid = sid;
        this.activity = activity;
        this.listener = listener;
    }

    protected abstract AdsCfgManager.MLT_ADSSPACE getAdSpace();

    /** The delegate for one config entry, or null when this loader has none for its network. */
    protected abstract AdDelegate createDelegate(AdsCfgBean.DataBean bean);

    /** The caller's listener. */
    public L getListener() {
        return listener;
    }

    @Override
    public int getSid() {
        return sid;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public AdDelegate getCurrent() {
        return current;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        // The slot may arrive later, so destroyed is checked again inside the callback.
        AdsCfgManager.getInstance().loadSlot(getAdSpace(), sid, new AdsCfgManager.SlotCallback() {
            @Override
            public void onSlot(List<AdsCfgBean.DataBean> beans) {
                if (destroyed) {
                    return;
                }
                // The list is copied so that removing entries never changes the list handed over;
                // a null list becomes empty, which leads to NO_AD.
                pending = beans == null ? new ArrayList<AdsCfgBean.DataBean>() : new ArrayList<>(beans);
                Collections.sort(pending, new Comparator<AdsCfgBean.DataBean>() {
                    @Override
                    public int compare(AdsCfgBean.DataBean a, AdsCfgBean.DataBean b) {
                        // Ascending o; for example, an entry with o 3 is tried before one with o
                        // 7, and Collections.sort is stable, so entries with equal o keep their
                        // config order.
                        return a.getO() - b.getO();
                    }
                });
                // An empty list, or one where no entry yields a delegate, sends NO_AD with its
                // message to onNoAd.
                if (!startNext()) {
                    onNoAd(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
                }
            }
        });
    }

    /**
     * The current delegate failed: it is destroyed and the next ad network is tried; when none is left the failed
     * delegate's load callback (or the caller) hears the error.
     */
    public void onChannelError(int code, String msg) {
        LogUtils.d("mlttag", getAdSpace() + " " + sid + " channel error: " + code + ", " + msg);
        if (destroyed) {
            return;
        }
        AdDelegate failed = current;
        // Cleared before destroy, so getCurrent no longer returns the failed delegate while it is
        // torn down or if no next one starts.
        current = null;
        // The callback belongs to the failed delegate, and it is used only when that delegate was
        // the last one tried.
        AdLoadCallback callback = failed instanceof AbstractAdDelegate ? ((AbstractAdDelegate) failed).getLoadCallback() : null;
        if (failed != null) {
            failed.destroy();
        }
        // When a later entry starts, this error goes no further than the log line above.
        if (startNext()) {
            return;
        }
        // For example, with two entries that both fail, the first failure starts the second; the
        // second failure finds pending empty and hands its own code and message to the callback.
        if (callback != null) {
            callback.onOriginalError(code, msg);
        } else {
            onNoAd(code, msg);
        }
    }

    /** No ad network is left and no delegate took the error: the caller hears it. */
    protected void onNoAd(int code, String msg) {
        // A listener that is not a SelneVikListener hears nothing here unless a subclass overrides
        // this method.
        if (listener instanceof SelneVikListener) {
            ((SelneVikListener) listener).onError(code, msg);
        }
    }

    private boolean startNext() {
        // Entries with no delegate are dropped and the loop moves on; destroy stops the loop
        // before the next entry.
        while (!destroyed && pending != null && !pending.isEmpty()) {
            AdDelegate delegate = createDelegate(pending.remove(0));
            if (delegate != null) {
                current = delegate;
                delegate.start();
                return true;
            }
        }
        return false;
    }

    /** Destroys the loader when the activity is destroyed. */
    protected void bindActivity(final Activity activity, final BaseAdLoader<?> loader) {
        if (activity == null) {
            return;
        }
        lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // Only the bound activity's destruction destroys the loader; other activities pass
                // through.
                if (a == activity) {
                    loader.destroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        };
        // Registered on the Application so it hears the activity being destroyed; destroy
        // unregisters it.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        // Set before current is destroyed, so callbacks raised during that teardown already see
        // the loader as destroyed.
        destroyed = true;
        // With pending null, startNext cannot start anything later.
        pending = null;
        if (current != null) {
            current.destroy();
        }
        // Unregistering goes through this loader's activity field, which must be the activity that
        // registered for the callbacks to be removed.
        if (lifecycle != null && activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        }
        lifecycle = null;
    }
}
