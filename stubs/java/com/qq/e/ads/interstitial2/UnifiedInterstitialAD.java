package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's interstitial (see com.qq.e.comm.managers.GDTAdSdk): an image ad (pattern 1) shown in a
 * dialog, an orange view with a word and a grey "close" control.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private int maxVideoDuration;
    private int videoPlayPolicy;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.MAIN.post(() -> {
            if (GDTAdSdk.isRefused(posId)) {
                listener.onNoAD(new AdError(GDTAdSdk.NO_AD, "no ad"));
            } else {
                listener.onADReceive();
            }
        });
    }

    /**
     * Always the image pattern in this stub; the real SDK reports the loaded ad's own pattern.
     */
    public int getAdPatternType() {
        return 1;
    }

    /**
     * Ignored in this stub: no video events are ever reported, while the real SDK sends video
     * progress to this listener.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void showAsPopupWindow() {
        LinearLayout view = new LinearLayout(activity);
        View body = GDTAdSdk.label(activity, "GDT interstitial", 0xFFE65100);
        body.setOnClickListener(v -> listener.onADClicked());
        View close = GDTAdSdk.label(activity, "close", 0xFF555555);
        close.setOnClickListener(v -> close());
        view.addView(body);
        view.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        GDTAdSdk.MAIN.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void close() {
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }

    public void destroy() {
        close();
    }
}
