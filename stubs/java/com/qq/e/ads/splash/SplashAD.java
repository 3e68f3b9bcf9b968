package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's splash ad (see com.qq.e.comm.managers.GDTAdSdk): fetchAdOnly() loads, showAd(container)
 * puts an orange view with a "skip" control into the container and counts 5 seconds down, one tick a second.
 */
public class SplashAD {
    private static final long SHOW_MS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private long left;
    private boolean dismissed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (dismissed) {
                return;
            }
            if (left <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            GDTAdSdk.MAIN.postDelayed(this, 1000);
        }
    };

    /**
     * skipContainer and fetchDelay are ignored here; in the SDK they give the app's own skip view
     * and the fetch's time limit.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        GDTAdSdk.MAIN.post(() -> {
            if (GDTAdSdk.isRefused(posId)) {
                listener.onNoAD(new AdError(GDTAdSdk.NO_AD, "no ad"));
            } else {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            return;
        }
        FrameLayout view = new FrameLayout(activity);
        TextView body = GDTAdSdk.label(activity, "GDT splash", 0xFFE65100);
        body.setOnClickListener(v -> listener.onADClicked());
        TextView skip = GDTAdSdk.label(activity, "skip", 0xFF555555);
        skip.setOnClickListener(v -> dismiss());
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.addView(body, new FrameLayout.LayoutParams(match, match));
        view.addView(skip, new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(match, match));
        left = SHOW_MS;
        GDTAdSdk.MAIN.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            tick.run();
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            GDTAdSdk.MAIN.removeCallbacks(tick);
            listener.onADDismissed();
        }
    }
}
