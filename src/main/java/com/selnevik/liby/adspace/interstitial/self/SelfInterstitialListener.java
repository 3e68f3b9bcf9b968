/*
 * Turns ad-library callbacks for a self-served interstitial into SelneVikListener events and shows
 * the ad's view in a centred popup over the activity. An exposure first shows the popup and then
 * forwards the exposure event; a load is reported with a SelfNativeAdWrapper, and a failure with a
 * fixed error code. The popup closes only through dismissPopup, which restores the window alpha
 * and fires the dismiss listener. That listener is what reports onAdClosed, so a close from the
 * library and the replacement of an open popup both reach the caller as a close.
 */
package com.selnevik.liby.adspace.interstitial.self;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.base.SelneVikListener;

final class SelfInterstitialListener implements AdLibListener {

    private SelfInterstitialAdLoader ad;
    private SelneVikListener listener;
    private SelfInterstitialPopup popup;

    public SelfInterstitialListener(SelfInterstitialAdLoader ad, SelneVikListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // Dismissing fires the popup's dismiss listener, which forwards onAdClosed to the caller;
        // the field is then cleared so a second close does nothing.
        if (popup != null) popup.dismissPopup();
        popup = null;
    }

    @Override
    public void onAdExposure() {
        // Exposure is still forwarded when showPopup returns early, for example when the activity
        // is finishing or the ad has no view.
        showPopup();
        if (listener != null) listener.onAdExposure();
    }

    @Override
    public void onAdFailed() {
        LogUtils.d("mlttag", "self ins onAdFailed");
        if (listener != null) {
            listener.onError(MltErrorCode.SELF_FAILED, "100030:10011");
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onLoaded(new SelfNativeAdWrapper(ad));
        }
    }


    /**
     * Each guard returns silently: with no loader, no live activity or no view there is no popup,
     * and so no close event later.
     */
    private void showPopup() {
        if (ad == null) return;

        Activity activity = ad.getActivity();
        if (activity == null) return;

        if (activity.isDestroyed() || activity.isFinishing()) return;

        View view = ad.getView();
        if (view == null) return;

        // A View may have only one parent, so it is detached from any earlier container before the
        // popup takes it as content.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Replacing an open popup dismisses it first, which reports onAdClosed for the old one
        // before the new one is shown.
        if (popup != null) {
            popup.dismissPopup();
        }
        popup = new SelfInterstitialPopup(activity,
                                          view,
                                          ViewGroup.LayoutParams.WRAP_CONTENT,
                                          ViewGroup.LayoutParams.WRAP_CONTENT,
                                          true);
        // Runs on each dismissPopup call, since the overridden dismiss() does nothing and cannot
        // trigger it.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) listener.onAdClosed();
            }
        });
        popup.show();
    }

    /**
     * A popup that ignores dismiss(), so PopupWindow's own close paths, such as a back press,
     * leave it open; only dismissPopup closes it. Showing dims the activity window to alpha 0.5,
     * and dismissPopup restores 1.0.
     */
    private static final class SelfInterstitialPopup extends PopupWindow {
        private Activity activity;

        public SelfInterstitialPopup(Activity activity,
                                     View contentView,
                                     int width,
                                     int height,
                                     boolean focusable) {
            super(contentView, width, height, focusable);
            this.activity       = activity;
            setOutsideTouchable(false);

            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        public void show() {
            if (activity == null) return;
            if (activity.isFinishing() || activity.isDestroyed()) return;
            try {
                View decorView = activity.getWindow().getDecorView();
                // The popup is anchored to the decor view so it is centred on the whole activity
                // window with no offset; if showing throws, the throwable is logged and the window
                // is not dimmed, because setWindowAlpha comes after.
                this.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                setWindowAlpha(0.5f);
            } catch (Throwable t) {
                Log.e("SelfInterstitial", t.toString());
            }
        }

        @Override
        public void dismiss() {
            // do nothing
        }

        public void dismissPopup() {
            super.dismiss();
            if (activity != null) {
                setWindowAlpha(1.0f);
            }
        }

        /**
         * Posted to the UI thread because it changes window attributes. A value of 1.0 clears
         * FLAG_DIM_BEHIND, and any other value, such as 0.5, sets it along with the alpha; nothing
         * is done if the activity is finishing or destroyed.
         */
        private void setWindowAlpha(float alpha) {
            if (activity == null) return;
            if (activity.isFinishing() || activity.isDestroyed()) return;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Window window = activity.getWindow();
                    final WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = alpha;
                    if (alpha == 1.0) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    } else {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                    window.setAttributes(params);
                }
            });
        }
    }
}
