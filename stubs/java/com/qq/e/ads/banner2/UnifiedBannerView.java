package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's banner view (see com.qq.e.comm.managers.GDTAdSdk): after loadAD() it holds an orange
 * view with a word and a grey "close" control; the first attach to a window is the exposure.
 */
public class UnifiedBannerView extends LinearLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Builds the banner locally on the main thread instead of requesting one; onNoAD comes only
     * for ids where GDTAdSdk.isRefused returns true.
     */
    public void loadAD() {
        GDTAdSdk.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (GDTAdSdk.isRefused(posId)) {
                listener.onNoAD(new AdError(GDTAdSdk.NO_AD, "no ad"));
                return;
            }
            removeAllViews();
            View body = GDTAdSdk.label(getContext(), "GDT banner", 0xFFE65100);
            body.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
            View close = GDTAdSdk.label(getContext(), "close", 0xFF555555);
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClosed();
                }
            });
            addView(body);
            addView(close);
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && listener != null && getChildCount() > 0) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        listener = null;
    }
}
