/*
 * Requests one ad for the bean, builds a vertical card view from it, and reports the result
 * through a SelfFeedListener that wraps the caller's listener. loadAd fetches asynchronously. On
 * success, createView assembles the view, and getFeedView hands it out. release() sets the
 * released flag so that late responses are dropped silently, and it also detaches and forgets the
 * view. The view's attach, tap and close handlers send the tracking reports and then forward each
 * event to the listener.
 */
package com.selnevik.liby.adspace.feeds.selfrender;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevik.liby.adspace.base.AdController;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.feeds.BaseFeedAdLoader;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.selnevik.liby.video.SelfVideoAds;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.report.VideoReporter;
import com.selnevik.liby.video.util.AdViewUtil;
import com.selnevik.liby.video.util.ImageLoader;

/**
 * The own feed ad (adv 100030): the slot's ad from the video-ad server, drawn as its cover image,
 * title and description with a close control. Showing, tapping and closing it are reported through
 * the ad's tracking URLs.
 */
public class SelfFeedLoader extends BaseFeedAdLoader {
    private final SelneVikSize adSize;
    private final SelfFeedListener selfListener;
    private final VideoReporter reporter = new VideoReporter();
    /**
     * Null until a load succeeds, and null again after release.
     */
    private View feedView;
    /**
     * Set only by release(). Both request callbacks check it, so a response that arrives after
     * release neither builds a view nor reports.
     */
    private boolean released;

    public SelfFeedLoader(AdsCfgBean.DataBean adBean, AdController controller, Activity activity,
                          MltFeedAdListener listener, SelneVikSize adSize) {
        super(adBean, controller, activity, listener);
        this.adSize = adSize;
        this.selfListener = new SelfFeedListener(this, listener);
    }

    @Override
    protected void loadAd() {
        SelfVideoAds.request(adBean, new JlVideoCallback<JlVideoBean>() {
            @Override
            public void onSuccess(JlVideoBean result) {
                JlVideoBean.AdsBean ad = AdViewUtil.getAdsBean(result);
                if (released) {
                    return;
                }
                // A response without a usable ad counts as a failure, not as an empty success.
                if (ad == null) {
                    selfListener.onAdFailed();
                    return;
                }
                // The view is assigned before onAdLoaded fires, so getFeedView already returns it
                // during that callback.
                feedView = createView(ad);
                selfListener.onAdLoaded();
            }

            @Override
            public void onFailure(Exception e) {
                if (!released) {
                    selfListener.onAdFailed();
                }
            }
        });
    }

    private View createView(final JlVideoBean.AdsBean ad) {
        Activity activity = getActivity();
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        // Width falls back to MATCH_PARENT when no size is given or its width is not positive. For
        // example, a size of (0, 200) gives a full-width card with a 200 px cover.
        int width = adSize != null && adSize.getWidth() > 0 ? adSize.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        view.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover height defaults to 320 px. The card itself stays WRAP_CONTENT, so its height
        // is the close row, plus the cover, plus the title and description.
        int height = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : 320;
        view.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageLoader.display(ad.getImage_url(), cover);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        view.addView(title);
        TextView desc = new TextView(activity);
        desc.setText(ad.getDescription());
        desc.setTextColor(Color.GRAY);
        view.addView(desc);

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Per-view flag: attaching the same view again reports exposure only once.
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    reporter.reportVideoShow(ad);
                    selfListener.onAdExposure();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reporter.reportVideoClick(ad);
                selfListener.onAdClicked();
                // A deep link takes precedence over the landing URL. If both are empty, nothing is
                // opened, but the click has already been reported.
                String link = TextUtils.isEmpty(ad.getDeepLinkUrl()) ? ad.getLandingurl() : ad.getDeepLinkUrl();
                if (!TextUtils.isEmpty(link)) {
                    try {
                        // startActivity throws when no app can handle the URI; the exception is
                        // swallowed so a tap never crashes the host.
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only reports and notifies; the view stays in its parent until release()
                // runs or the caller removes it.
                reporter.reportVideoClose(ad);
                selfListener.onAdClosed();
            }
        });
        return view;
    }

    /**
     * Package-private accessor; returns null before a successful load and after release.
     */
    View getFeedView() {
        return feedView;
    }

    @Override
    protected void release() {
        // Set before the view is dropped, so a response still in flight is ignored rather than
        // building a new view.
        released = true;
        // The view is detached only when its parent is a ViewGroup; a view with no parent is
        // simply forgotten.
        if (feedView != null && feedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        feedView = null;
    }
}
