/*
 * All state sits behind this one instance and its monitor. config is null until a load returns a
 * result, and loading marks a fetch in progress. Callers that arrive meanwhile are queued in
 * waiting and configCallbacks. One fetch runs on AppRuntime's executor however many callers wait.
 * When it ends every queued slot answer is posted to the main handler. When the loader returns
 * null, config stays null and the next loadSlot starts a new fetch. Reports are sent as background
 * GET requests.
 */
package com.selnevik.liby.config;

import android.content.Context;

import com.mob.adsdk.R;
import com.selnevik.common.utils.HttpUtils;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.bk.ConfigCallback;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.selnevik.liby.config.loader.AdsConfigLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad config: loads it once (off the main thread) from the ads_config_url setting, hands out the ad
 * networks of a slot per ad space, and sends event reports to the ads_report_url setting.
 */
public final class AdsCfgManager {

    public enum MLT_ADSSPACE {
        SPLASH, BANNER, INTERSTITIAL, FEEDS, REWARD, FULLSCREEN, BKKP, BKCHP, BKB
    }

    /** Receives a slot's ad networks on the main thread; null when there is no config or no such slot. */
    public interface SlotCallback {
        void onSlot(List<AdsCfgBean.DataBean> beans);
    }

    private static final AdsCfgManager INSTANCE = new AdsCfgManager();

    /**
     * volatile because findSlot reads it without the lock after fetchConfig wrote it on the
     * executor thread.
     */
    private volatile AdsCfgBean config;
    /**
     * Guarded by this; true from queuing the fetch until fetchConfig stores its result.
     */
    private boolean loading;
    private final List<Runnable> waiting = new ArrayList<>();
    private final List<ConfigCallback> configCallbacks = new ArrayList<>();

    private AdsCfgManager() {
    }

    public static AdsCfgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the slot sid of the space, loading the config first if there is none yet.
     */
    public void loadSlot(final MLT_ADSSPACE space, final int sid, final SlotCallback callback) {
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                callback.onSlot(findSlot(space, sid));
            }
        };
        synchronized (this) {
            if (config == null) {
                // The answer is queued under the same lock fetchConfig takes, so it is delivered
                // even if the fetch finishes before this method returns.
                waiting.add(answer);
                if (!loading) {
                    loading = true;
                    AppRuntime.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            fetchConfig();
                        }
                    });
                }
                return;
            }
        }
        // Posted even when the config is already loaded, so onSlot always runs later on the
        // handler's thread, never inside this call.
        AppRuntime.getHandler().post(answer);
    }

    private void fetchConfig() {
        Context context = AppRuntime.getContext();
        AdsCfgBean loaded = AdsConfigLoader.loadAdsCfg(context.getString(R.string.ads_config_url),
                "pkg=" + context.getPackageName());
        final List<Runnable> answers;
        final List<ConfigCallback> callbacks = new ArrayList<>();
        synchronized (this) {
            config = loaded;
            loading = false;
            // The queues are copied and cleared under the lock and run outside it, so callbacks
            // that call back into this manager never run while the lock is held.
            answers = new ArrayList<>(waiting);
            waiting.clear();
            // After a null result the config callbacks stay queued for a later successful fetch,
            // while slot answers are still posted and receive null.
            if (loaded != null) {
                callbacks.addAll(configCallbacks);
                configCallbacks.clear();
            }
        }
        for (Runnable answer : answers) {
            AppRuntime.getHandler().post(answer);
        }
        for (ConfigCallback callback : callbacks) {
            // These run on the executor thread that did the fetch, not on the main thread.
            callback.onConfigUpdated(loaded.getCode());
        }
    }

    private List<AdsCfgBean.DataBean> findSlot(MLT_ADSSPACE space, int sid) {
        AdsCfgBean cfg = config;
        if (cfg == null) {
            return null;
        }
        List<? extends AdsCfgBean.SlotBean> slots;
        switch (space) {
            case SPLASH:
                slots = cfg.getKp();
                break;
            case BANNER:
                slots = cfg.getB();
                break;
            case INTERSTITIAL:
                slots = cfg.getChp();
                break;
            case FEEDS:
                slots = cfg.getXxl();
                break;
            case REWARD:
                slots = cfg.getRed();
                break;
            case FULLSCREEN:
                slots = cfg.getFlv();
                break;
            case BKKP:
                slots = cfg.getBkkp();
                break;
            case BKCHP:
                slots = cfg.getBkchp();
                break;
            default:
                slots = cfg.getBkb();
                break;
        }
        // The first slot whose sid matches wins. For example, sids [1, 2, 1] with sid 1 return the
        // first slot's data, and a space whose list is null gives null.
        if (slots != null) {
            for (AdsCfgBean.SlotBean slot : slots) {
                if (slot.getSid() == sid) {
                    return slot.getData();
                }
            }
        }
        return null;
    }

    /**
     * Tells the callback the config id (the config's code) once a config is loaded; at once if it is already.
     */
    public void addConfigCallback(ConfigCallback callback) {
        AdsCfgBean cfg;
        synchronized (this) {
            cfg = config;
            if (cfg == null) {
                configCallbacks.add(callback);
                return;
            }
        }
        // Runs at once on the caller's thread, outside the lock, when the config is already there.
        callback.onConfigUpdated(cfg.getCode());
    }

    public void reportConfigId(int configId) {
        report("cfgid=" + configId);
    }

    public void reportAdEvent(MLT_ADSSPACE space, int sid, AdsCfgBean.DataBean bean, int event, boolean first) {
        // For example, REWARD, sid 3, event 4 and first true give
        // space=REWARD&sid=3&event=4&first=true. The entry's adv, appid, slid and accid follow
        // when an entry is given.
        StringBuilder query = new StringBuilder("space=").append(space).append("&sid=").append(sid)
                .append("&event=").append(event).append("&first=").append(first);
        if (bean != null) {
            query.append("&adv=").append(bean.getAdv()).append("&appid=").append(encode(bean.getAppid()))
                    .append("&slid=").append(encode(bean.getSlid())).append("&accid=").append(bean.getAccid());
            if (event == 12) {
                query.append("&error=").append(encode(bean.getError()));
            }
        }
        report(query.toString());
    }

    private void report(final String query) {
        final String url = AppRuntime.getContext().getString(R.string.ads_report_url) + "?" + query;
        LogUtils.d("mlttag", "report " + query);
        AppRuntime.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.get(url);
            }
        });
    }

    private static String encode(String value) {
        try {
            // A null value becomes empty. Other values are URL-encoded as UTF-8, so an ampersand
            // inside an id stays part of one value.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
