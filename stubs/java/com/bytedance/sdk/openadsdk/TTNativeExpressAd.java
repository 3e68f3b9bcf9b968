package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the CSJ SDK's express ad (see TTAdSdk): a blue view with a word and a grey "close" control.
 * render() succeeds on the main thread; the first attach to a window is the show. "close" is the dislike choice of a
 * banner, or closes the dialog of an interstitial.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final LinearLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private Dialog dialog;
    private boolean shown;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, String word) {
        view = new LinearLayout(context);
        View body = TTAdSdk.label(context, word, 0xFF1E63B5);
        body.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        View close = TTAdSdk.label(context, "close", 0xFF555555);
        close.setOnClickListener(v -> close());
        int width = slot.expressWidth > 0 ? slot.expressWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.addView(body, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(close);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The activity is ignored and the close control picks "not interested" at once, where the real
     * SDK first shows its dislike dialog in that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /**
     * Success is posted at once with the view's current size, often 0 by 0 before layout, and
     * onRenderFail never comes; the real SDK renders its ad template first and can fail.
     */
    public void render() {
        TTAdSdk.MAIN.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (!destroyed && listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislike != null) {
            dislike.onSelected(0, "not interested");
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }
}
