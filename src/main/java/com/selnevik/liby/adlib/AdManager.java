/*
 * Provides one app-wide Tracker through an eagerly built singleton. The Tracker maps each
 * landing-page and download step to a VideoReporter call. A saved download is reported as the
 * start of installation, and an installed package as installation complete.
 */
package com.selnevik.liby.adlib;

import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.report.VideoReporter;

/**
 * The own ad channel's shared parts: the tracker that reports what happens to an ad to the URLs the ad names.
 */
public final class AdManager {
    /**
     * Built during class initialisation, which the JVM runs once, so every getInstance call sees
     * this object.
     */
    private static final AdManager INSTANCE = new AdManager();
    private final Tracker tracker = new Tracker();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker() {
        return tracker;
    }

    /** Reports an ad's landing page and download steps. */
    public static final class Tracker {
        /**
         * One reporter serves every step that this tracker reports.
         */
        private final VideoReporter reporter = new VideoReporter();

        public void onShow(JlVideoBean.AdsBean ad) {
            reporter.reportLandingPageShow(ad);
        }

        public void onDownloadStart(JlVideoBean.AdsBean ad) {
            reporter.reportDownBeginLoad(ad);
        }

        public void onDownloadComplete(JlVideoBean.AdsBean ad) {
            reporter.reportDownloadComplete(ad);
        }

        public void onDownloadSaved(JlVideoBean.AdsBean ad) {
            reporter.reportInstallBeginLoad(ad);
        }

        public void onPackageInstalled(JlVideoBean.AdsBean ad) {
            reporter.reportInstallComplete(ad);
        }
    }
}
