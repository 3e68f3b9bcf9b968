package com.qq.e.comm.managers;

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
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: its ads are plain coloured views with a word on
 * them, and every callback arrives later on the main thread. A slot (pos) id passed to {@link #refuse(String)} gets
 * onNoAD instead of an ad.
 */
public final class GDTAdSdk {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The error code of a refused slot. */
    public static final int NO_AD = 5004;
    private static final Set<String> REFUSED = Collections.synchronizedSet(new HashSet<String>());

    private GDTAdSdk() {
    }

    /** Makes the stand-in answer this slot id with onNoAD. */
    public static void refuse(String posId) {
        REFUSED.add(posId);
    }

    public static boolean isRefused(String posId) {
        return REFUSED.contains(posId);
    }

    public static TextView label(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
