/*
 * Takes over every link tapped on the end page. Each tap first reports the ad's landing-page click
 * URLs through VideoReporter, then either starts the ad's download through DownloadManager or
 * hands the link to another app. Link handling depends on the ad set through setAdBean.
 */
package com.selnevik.liby.video.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.download.DownloadManager;
import com.selnevik.liby.video.report.VideoReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an ad's HTML end page. A tapped link is reported as a landing-page click; an APK link is
 * downloaded, any other link opens outside.
 */
public class RenderHtmlWebView extends WebView {
    /**
     * Supplies the report URLs and the file URL; while it is null, every tap is dropped without a
     * report.
     */
    private JlVideoBean.AdsBean adBean;

    public RenderHtmlWebView(Context context) {
        this(context, null);
    }

    public RenderHtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLinkClicked(url);
                // Returning true keeps every link out of this view, so the end page itself never
                // navigates.
                return true;
            }
        });
    }

    public void setAdBean(JlVideoBean.AdsBean adBean) {
        this.adBean = adBean;
    }

    private void onLinkClicked(String url) {
        if (adBean == null || TextUtils.isEmpty(url)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // A null report list still sends a report, with an empty URL list.
        if (adBean.getReportLandingPageClickUrl() != null) {
            for (JlVideoBean.AdsBean.UrlBean bean : adBean.getReportLandingPageClickUrl()) {
                urls.add(bean.getUrl());
            }
        }
        new VideoReporter().reportLandingPageClick(urls);
        // The URL is lower-cased first, so a link ending in ".APK" also downloads; a link equal to
        // the ad's file URL downloads even without that suffix.
        if (url.equals(adBean.getFileurl()) || url.toLowerCase().endsWith(".apk")) {
            DownloadManager.getInstance().download(adBean, null);
        } else {
            // If no app can open the link, the exception is swallowed and the tap ends after the
            // report.
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
    }
}
