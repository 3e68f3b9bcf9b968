package com.selnevik.liby.video.cache;

import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of own reward videos whose events are delivered in this process (when the
 * video activity runs here); the reward video activity reports to the one added last.
 */
public final class RewardVideoListeners {
    private static final RewardVideoListeners INSTANCE = new RewardVideoListeners();
    private final List<MltRewardVideoAdListener> listeners = new ArrayList<>();

    public static RewardVideoListeners getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(MltRewardVideoAdListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public synchronized MltRewardVideoAdListener getListener() {
        return listeners.isEmpty() ? null : listeners.get(listeners.size() - 1);
    }

    public synchronized void removeListener(MltRewardVideoAdListener listener) {
        listeners.remove(listener);
    }
}
