package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: its ads are plain
 * coloured views with a word on them, and every callback arrives later on the main thread. A slot id passed to
 * {@link #refuse(String)} gets the network's error callback instead of an ad.
 */
public final class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Set<String> REFUSED = Collections.synchronizedSet(new HashSet<String>());
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Works with no setup here; the real SDK must first be started with TTAdSdk.init and an app
     * config.
     */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Makes the stand-in answer this slot id with "no ad". */
    public static void refuse(String slotId) {
        REFUSED.add(slotId);
    }

    static TextView label(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
