package com.selnevik.liby.video.download;

/**
 * Progress of one APK download, called on the main thread.
 */
public interface DownloadListener {
    void onStart(long total);

    void onProgress(int percent);

    void onComplete();

    void onError(Throwable error);
}
