package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a Kuaishou feed ad: a coloured view with a word on it. Attaching it to a window is
 * its exposure, a tap is a click, a long press is the viewer's "dislike".
 */
public class KsFeedAd {
    private AdInteractionListener listener;
    private View view;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A plain TextView, built on the first call and returned again afterwards even for another
     * context; the real SDK returns its own rendered ad view.
     */
    public View getFeedView(Context context) {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText("快手广告");
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.rgb(255, 80, 0));
            text.setGravity(Gravity.CENTER);
            text.setMinHeight(200);
            text.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                    return true;
                }
            });
            view = text;
        }
        return view;
    }
}
