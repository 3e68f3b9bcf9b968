/*
 * Fetches one own ad for a slot and hands it to a subclass to display, with a reply-once guard.
 * load can arm a timeout, then requests the slot's ads. The network reply and the timeout race
 * through answer(), and only the first reaches the listener, so a reply after a timeout or destroy
 * is dropped. On success the first ad is stored and passed to show, which subclasses implement
 * with createView and expose. A click reports, notifies and opens the ad's link; the close control
 * reports and notifies.
 */
package com.selnevik.liby.adlib.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.adsdk.R;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adlib.listener.AdLibListener;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.report.VideoReporter;
import com.selnevik.liby.video.util.HttpUtils;
import com.selnevik.liby.video.util.ImageLoader;

import java.util.List;

/**
 * An own (self) ad: fetched by slot id from the ads_self_url setting, shown as the ad's image with its title and a
 * close control. Show, click and close are reported to the URLs the ad names; a click opens its deep link or
 * landing page.
 */
public abstract class BaseAd {
    protected final Activity activity;
    protected final AdLibListener listener;
    private final String slotId;
    /**
     * Milliseconds to wait before giving up; 0 or less sets no timeout, so the listener waits for
     * the network reply.
     */
    private final int fetchDelay;
    private final VideoReporter reporter = new VideoReporter();
    /**
     * Set on success before show runs. expose, click and close report this ad, so they may only
     * run after a successful load.
     */
    protected JlVideoBean.AdsBean ad;
    /**
     * True once the current load has produced an outcome; load resets it.
     */
    private boolean answered;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Fails only if nothing answered first; answer also cancels this runnable when a reply
            // wins.
            if (answer()) {
                LogUtils.d("mlttag", "self ad timeout: " + slotId);
                listener.onAdFailed();
            }
        }
    };

    public BaseAd(Activity activity, String slotId, int fetchDelay, AdLibListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.fetchDelay = fetchDelay;
        this.listener = listener;
    }

    public void load() {
        // Reset so that a repeated load can report again.
        answered = false;
        if (fetchDelay > 0) {
            // With fetchDelay 3000, onAdFailed fires 3 s after load unless a reply comes first.
            AppRuntime.getHandler().postDelayed(timeout, fetchDelay);
        }
        // The slot id is percent-encoded so that characters such as spaces or & cannot break the
        // query; a b becomes a%20b.
        String url = activity.getString(R.string.ads_self_url) + "?slid=" + Uri.encode(slotId);
        HttpUtils.requestVideo(url, new JlVideoCallback<JlVideoBean>() {
            @Override
            public void onSuccess(JlVideoBean bean) {
                // A reply that arrives after the timeout or destroy is ignored.
                if (!answer()) {
                    return;
                }
                List<JlVideoBean.AdsBean> ads = bean.getAds();
                // No ads, or an activity that is already finishing, counts as failure; only the
                // first ad in the list is used.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    listener.onAdFailed();
                } else {
                    ad = ads.get(0);
                    show(ad);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (answer()) {
                    LogUtils.d("mlttag", "self ad failed: " + e);
                    listener.onAdFailed();
                }
            }
        });
    }

    /** Shows the loaded ad and tells the listener. */
    protected abstract void show(JlVideoBean.AdsBean ad);

    /** Stops waiting for the ad; nothing is told afterwards. */
    public void destroy() {
        answer();
    }

    /**
     * Cancels the pending timeout and returns true only on the first call since load. If the
     * timeout fires first, it gets true; a late onSuccess then gets false and stops.
     */
    private boolean answer() {
        AppRuntime.getHandler().removeCallbacks(timeout);
        boolean first = !answered;
        answered = true;
        return first;
    }

    /** The ad's view: its image (on a plain background until it arrives), title and a close control. */
    protected View createView(JlVideoBean.AdsBean ad, String closeWord) {
        FrameLayout view = new FrameLayout(activity);
        // This background shows until the image arrives, and stays if the image never does.
        view.setBackgroundColor(0xFF6A1B9A);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.addView(image, new FrameLayout.LayoutParams(match, match));
        ImageLoader.display(ad.getImage_url(), image);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0x99000000);
        // Padding values are raw pixels, not dp.
        title.setPadding(16, 8, 16, 8);
        view.addView(title, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
        TextView close = new TextView(activity);
        close.setText(closeWord);
        close.setTextColor(0xFFFFFFFF);
        close.setBackgroundColor(0xFF555555);
        close.setPadding(16, 8, 16, 8);
        view.addView(close, new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | Gravity.END));
        // A tap anywhere on the ad except the close control counts as a click; the clickable close
        // view handles its own taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    /**
     * Subclasses call this once the ad is on screen; it reports the show, then tells the listener.
     */
    protected void expose() {
        reporter.reportVideoShow(ad);
        listener.onAdExposure();
    }

    private void click() {
        reporter.reportVideoClick(ad);
        listener.onAdClicked();
        // The deep link is used when present; with both links empty, the click is only reported
        // and nothing opens.
        String link = TextUtils.isEmpty(ad.getDeepLinkUrl()) ? ad.getLandingurl() : ad.getDeepLinkUrl();
        if (!TextUtils.isEmpty(link)) {
            try {
                // Opening fails with ActivityNotFoundException when no app handles the link; the
                // failure is logged and the click stays reported.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                LogUtils.d("mlttag", "self ad link not opened: " + link);
            }
        }
    }

    /**
     * Reports and notifies only; it does not remove the view.
     */
    protected void close() {
        reporter.reportVideoClose(ad);
        listener.onAdClosed();
    }
}
