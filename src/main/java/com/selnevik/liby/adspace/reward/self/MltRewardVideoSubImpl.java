/*
 * Routes reward-video events by key. registerListener stores one remote listener per key, and
 * sendEvent calls the matching method of that listener with arguments taken from the Bundle. An
 * onAdClosed event ends the registration, so later events for that key are dropped until the key
 * is registered again.
 */
package com.selnevik.liby.adspace.reward.self;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.support.v4.util.ArrayMap;

import com.selnevik.common.utils.LogUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Process-wide singleton (binder-pool code 1) that keeps the reward-video listener registered under
 * each key and hands the video activity's events to it.
 */
public final class MltRewardVideoSubImpl extends IMltRewardVideoListenerManager.Stub {

    /**
     * Double-checked lazy creation; volatile makes a thread that skips the lock see the fully
     * built instance.
     */
    private static volatile MltRewardVideoSubImpl instance;
    private final Map<String, RemoteCallbackList<IMltRewardVideoAdListener>> listenerMap =
            Collections.synchronizedMap(new ArrayMap<String, RemoteCallbackList<IMltRewardVideoAdListener>>());

    public static MltRewardVideoSubImpl getInstance() {
        if (instance == null) {
            synchronized (MltRewardVideoSubImpl.class) {
                if (instance == null) {
                    instance = new MltRewardVideoSubImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerListener(String key, IMltRewardVideoAdListener callback) {
        // A new list replaces any earlier one under the same key, so each key holds only the
        // latest callback.
        RemoteCallbackList<IMltRewardVideoAdListener> list = new RemoteCallbackList<>();
        list.register(callback);
        listenerMap.put(key, list);
    }

    @Override
    public void sendEvent(String key, String event, Bundle params) {
        boolean close = "onAdClosed".equals(event);
        // Removing the entry on close means the listener gets onAdClosed once and nothing for that
        // key afterwards.
        RemoteCallbackList<IMltRewardVideoAdListener> list = close ? listenerMap.remove(key) : listenerMap.get(key);
        if (list == null) {
            return;
        }
        // beginBroadcast and finishBroadcast must pair, and the count covers only callbacks whose
        // process is still alive.
        int count = list.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                IMltRewardVideoAdListener listener = list.getBroadcastItem(i);
                switch (event) {
                    case "onAdShow":
                        listener.onAdShow();
                        break;
                    case "onAdExpose":
                        listener.onAdExpose();
                        break;
                    case "onReward":
                        listener.onReward(params.getBoolean("verify"), params.getInt("rewardAmount"), params.getString("rewardName"));
                        break;
                    case "onVideoComplete":
                        listener.onVideoComplete();
                        break;
                    case "onAdClosed":
                        listener.onAdClosed();
                        break;
                    case "onError":
                        // The message is built from the code, e.g. errorCode 3 gives onError(3,
                        // "100030:3").
                        listener.onError(params.getInt("errorCode"), "100030:" + params.getInt("errorCode"));
                        break;
                    case "onAdClick":
                        listener.onAdClick();
                        break;
                }
            } catch (Throwable t) {
                // A failing listener is only logged, so the loop still reaches finishBroadcast and
                // the kill on close.
                LogUtils.d("RewardVideoSub", "reward '" + event + "' throws Exception :" + t);
            }
        }
        list.finishBroadcast();
        if (close) {
            list.kill();
        }
    }
}
