/*
 * Callbacks for the stages of an app download started from an ad. Progress stages give total and
 * current bytes, the finished stage gives only the total, and the installed stage gives no counts.
 */
package com.selnevik.liby.adspace.base;

/**
 * Progress of an app download started from an ad.
 */
public interface MltAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
