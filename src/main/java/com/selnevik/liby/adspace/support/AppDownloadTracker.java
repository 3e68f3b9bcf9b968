/*
 * Wraps an app-download listener so that download progress is reported to the ads config manager
 * once per attempt, then passes every callback on to an optional delegate. The first active
 * callback for an .apk file reports event code 6, the first finished callback reports 7, and each
 * install callback reports 8. All reports carry the ad space, sid and config data given at
 * construction. A failure clears both once-flags, so a retried download reports active and
 * finished again.
 */
package com.selnevik.liby.adspace.support;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltAppDownloadListener;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

/**
 * @description App下载进度监测上报
 */
public final class AppDownloadTracker implements TTAppDownloadListener, MltAppDownloadListener {
    private final int sid;
    private final AdsCfgBean.DataBean data;
    private final MltAppDownloadListener delegate;
    /**
     * Volatile once-flags: each is set when its event is sent, and onDownloadFailed clears both
     * together.
     */
    private volatile boolean activeReported = false;
    private volatile boolean finishedReported = false;
    private final AdsCfgManager.MLT_ADSSPACE adsSpace;

    /**
     * Shorthand for a tracker with no delegate, which only logs and reports.
     */
    public AppDownloadTracker(int sid, AdsCfgManager.MLT_ADSSPACE adsSpace, AdsCfgBean.DataBean data) {
        this(sid, adsSpace, data, null);
    }

    public AppDownloadTracker(int sid, AdsCfgManager.MLT_ADSSPACE adsSpace, AdsCfgBean.DataBean data, MltAppDownloadListener delegate) {
        this.sid = sid;
        this.adsSpace = adsSpace;
        this.data = data;
        this.delegate = delegate;
    }

    @Override // com.selnevik.liby.adspace.base.MltAppDownloadListener
    public void onIdle() {
        LogUtils.d("mlttag", "onIdle");
        if (this.delegate != null) {
            this.delegate.onIdle();
        }
    }

    @Override // com.selnevik.liby.adspace.base.MltAppDownloadListener
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("mlttag", "onDownloadActive： " + fileName + ", " + appName);
        // Progress callbacks arrive many times during a download; the flag keeps this to one
        // report until a failure resets it, and a file name not ending in .apk never reports.
        if (!this.activeReported && isApk(fileName)) {
            this.activeReported = true;
            AdsCfgManager.getInstance().reportAdEvent(this.adsSpace, this.sid, this.data, 6, false);
        }
        if (this.delegate != null) {
            this.delegate.onDownloadActive(totalBytes, currBytes, fileName, appName);
        }
    }

    @Override // com.selnevik.liby.adspace.base.MltAppDownloadListener
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("mlttag", "onDownloadPaused");
        if (this.delegate != null) {
            this.delegate.onDownloadPaused(totalBytes, currBytes, fileName, appName);
        }
    }

    @Override // com.selnevik.liby.adspace.base.MltAppDownloadListener
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("mlttag", "下载失败：" + fileName + ", appName:" + appName);
        // Reset so that retrying the same download counts as a new attempt: active, then failed,
        // then active again gives two code 6 reports.
        this.activeReported = false;
        this.finishedReported = false;
        if (this.delegate != null) {
            this.delegate.onDownloadFailed(totalBytes, currBytes, fileName, appName);
        }
    }

    @Override // com.selnevik.liby.adspace.base.MltAppDownloadListener
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtils.d("mlttag", "下载完成：" + fileName + ", appName:" + appName);
        if (!this.finishedReported && isApk(fileName)) {
            AdsCfgManager.getInstance().reportAdEvent(this.adsSpace, this.sid, this.data, 7, false);
            this.finishedReported = true;
        }
        if (this.delegate != null) {
            this.delegate.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override // com.selnevik.liby.adspace.base.MltAppDownloadListener
    public void onInstalled(String fileName, String appName) {
        LogUtils.d("mlttag", "安装完成：" + fileName + ", appName:" + appName);
        // There is no once-flag here, so each install callback sends another report, and the file
        // name is not checked.
        AdsCfgManager.getInstance().reportAdEvent(this.adsSpace, this.sid, this.data, 8, false);
        if (this.delegate != null) {
            this.delegate.onInstalled(fileName, appName);
        }
    }

    /**
     * True only for a non-empty name ending in ".apk", matched case-sensitively; null or "" gives
     * false.
     */
    private boolean isApk(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.endsWith(".apk");
    }
}
