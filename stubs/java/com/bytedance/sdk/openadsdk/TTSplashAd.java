package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the CSJ SDK's splash ad (see TTAdSdk): a green full-size view with a "skip" control. Once attached
 * it is shown, and after 5 seconds its time is over.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        TextView body = TTAdSdk.label(context, "CSJ splash", 0xFF2E7D32);
        body.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        TextView skip = TTAdSdk.label(context, "skip", 0xFF555555);
        skip.setOnClickListener(v -> {
            TTAdSdk.MAIN.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.addView(body, new FrameLayout.LayoutParams(match, match));
        view.addView(skip, new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
                TTAdSdk.MAIN.postDelayed(timeOver, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TTAdSdk.MAIN.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Always the browser type in this stub; the real SDK gives the interaction type of the ad it
     * loaded.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; the real SDK reports app-download progress to this listener for
     * download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
