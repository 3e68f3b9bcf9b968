/*
 * Sends tracking requests for video ad events and passes some of those events on to registered
 * ReportListeners. Each report method takes the matching URL list from an AdsBean and hands it to
 * postUrlBeans. postUrlBeans extracts the strings and passes them to postUrls, which sends each
 * non-empty URL through HttpUtils.report. Load success, load error, start and end also call the
 * reporter's own ReportListener methods, which loop over the listener list. Nothing is sent while
 * NetworkUtils reports no connection.
 */
package com.selnevik.liby.video.report;

import android.text.TextUtils;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.util.HttpUtils;
import com.selnevik.liby.video.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告事件上报器
 */
public final class VideoReporter implements ReportListener {
    /**
     * Wrapped by Collections.synchronizedList, so single add or remove calls on the list are
     * serialized.
     */
    private List<ReportListener> listeners;

    public VideoReporter() {
        listeners = Collections.synchronizedList(new ArrayList<ReportListener>());
    }

    @Override
    public void onVideoLoad(JlVideoBean.AdsBean bean) {
        // Null entries are skipped, and an exception from one listener is caught and dropped, so
        // the remaining listeners still run and the caller never sees the failure.
        for (ReportListener listener : listeners) {
            if (listener != null) {
                try {
                    listener.onVideoLoad(bean);
                } catch (Exception e) {
                    // do nothing ...
                }
            }
        }
    }

    @Override
    public void onVideoError(JlVideoBean.AdsBean bean) {
        for (ReportListener listener : listeners) {
            if (listener != null) {
                try {
                    listener.onVideoError(bean);
                } catch (Exception e) {
                    // do nothing ...
                }
            }
        }
    }

    @Override
    public void onVideoStart(JlVideoBean.AdsBean bean) {
        for (ReportListener listener : listeners) {
            if (listener != null) {
                try {
                    listener.onVideoStart(bean);
                } catch (Exception e) {
                    // do nothing ...
                }
            }
        }
    }

    @Override
    public void onVideoEnd(JlVideoBean.AdsBean bean) {
        for (ReportListener listener : listeners) {
            if (listener != null) {
                try {
                    listener.onVideoEnd(bean);
                } catch (Exception e) {
                    // do nothing ...
                }
            }
        }
    }

    /**
     * 上报视频加载成功
     *
     * @param bean 广告
     */
    public void reportVideoLoadSuccess(JlVideoBean.AdsBean bean) {
        // A null bean is ignored entirely. The URLs are posted before listeners are told, and
        // listeners are told even when posting sent nothing because of no network or an empty
        // list.
        if (bean != null) {
            postUrlBeans("reportVideoLoadSuccess", bean.getReportVideoLoadSuccessUrl());
            onVideoLoad(bean);
        }
    }

    /**
     * 上报视频加载失败
     *
     * @param bean 广告
     */
    public void reportVideoLoadError(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportVideoLoadError", bean.getReportVideoLoadErrorUrl());
            onVideoError(bean);
        }
    }

    /**
     * 上报视频开始展示
     *
     * @param bean 广告
     */
    public void reportVideoShow(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            // Show, click, close, skip, landing-page, download and install reports only post URLs
            // and notify no listener.
            postUrlBeans("reportVideoShow", bean.getReportVideoShowUrl());
        }
    }

    /**
     * 上报视频点击跳转
     *
     * @param bean 广告
     */
    public void reportVideoClick(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportVideoClick", bean.getReportVideoClickUrl());
        }
    }

    /**
     * 上报视频开始播放
     *
     * @param bean 广告
     */
    public void reportVideoStart(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportVideoStart", bean.getReportVideoStartUrl());
            onVideoStart(bean);
        }
    }

    /**
     * 上报视频关闭
     *
     * @param bean 广告
     */
    public void reportVideoClose(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportVideoClose", bean.getReportVideoCloseUrl());
        }
    }

    /**
     * 上报视频跳过
     *
     * @param bean 广告
     */
    public void reportVideoSkip(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportVideoSkip", bean.getReportVideoSkipUrl());
        }
    }

    /**
     * 上报视频播放完毕
     *
     * @param bean 广告
     */
    public void reportVideoEnd(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportVideoEnd", bean.getReportVideoEndUrl());
            onVideoEnd(bean);
        }
    }

    /**
     * 上报落地页已展示
     *
     * @param bean 广告
     */
    public void reportLandingPageShow(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportLandingPageShow", bean.getReportLandingPageShowUrl());
        }
    }

    /**
     * 上报落地页面点击事件
     *
     * @param urls urls
     */
    public void reportLandingPageClick(List<String> urls) {
        if (urls != null) {
            // Takes raw URL strings, so it goes straight to postUrls without UrlBean extraction.
            postUrls("reportLandingPageClick", urls);
        }
    }

    /**
     * 上报下载开始
     *
     * @param bean bean
     */
    public void reportDownBeginLoad(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportDownBeginLoad", bean.getReportDownBeginLoadUrl());
        }
    }

    /**
     * 上报下载完成
     *
     * @param bean 广告
     */
    public void reportDownloadComplete(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportDownloadComplete", bean.getReportDownloadCompleteUrl());
        }
    }

    /**
     * 上报安装开始
     *
     * @param bean 广告
     */
    public void reportInstallBeginLoad(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportInstallBeginLoad", bean.getReportInstallBeginLoadUrl());
        }
    }

    /**
     * 上报安装完成
     *
     * @param bean 广告
     */
    public void reportInstallComplete(JlVideoBean.AdsBean bean) {
        if (bean != null) {
            postUrlBeans("reportInstallComplete", bean.getReportInstallCompleteUrl());
        }
    }

    /**
     * 上报质量监控点
     *
     * <p>
     * 若{@link JlVideoBean.AdsBean#getVideoCheckPointList()} is empty or null, 则表示该方法不会上报任何信息
     *
     * @param bean  广告
     * @param index 监控点 index
     */
    public void reportCheckPoint(JlVideoBean.AdsBean bean, int index) {
        List<JlVideoBean.AdsBean.VideoCheckPointListBean> checkPoints = bean.getVideoCheckPointList();
        if (checkPoints != null && !checkPoints.isEmpty()) {
            // For example, with three check points, index 3 is logged and dropped. A null or empty
            // list sends nothing and logs nothing.
            if (index >= checkPoints.size()) {
                LogUtils.d("Reporter", "reportCheckPointList out of range...");
                return;
            }

            postUrlBeans("reportCheckPointList", checkPoints.get(index).getUrls());
        }
    }

    /**
     * post url list inside bean
     *
     * @param name     方法名
     * @param urlBeans url beans
     */
    private void postUrlBeans(String name, List<JlVideoBean.AdsBean.UrlBean> urlBeans) {
        // Connectivity is checked here and again in postUrls, because reportLandingPageClick
        // reaches postUrls directly.
        if (!NetworkUtils.isConnected()) {
            LogUtils.d("Reporter", name + ", but network is not connect...");
            return;
        }

        if (urlBeans == null || urlBeans.isEmpty()) {
            LogUtils.d("Reporter", name + ", but list empty...");
            return;
        }

        final int size = urlBeans.size();
        List<String> urlList = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            JlVideoBean.AdsBean.UrlBean urlBean = urlBeans.get(i);
            // Null UrlBean entries are skipped. A bean whose URL is null or empty is still added
            // here and then filtered out in postUrls.
            if (urlBean != null) {
                urlList.add(urlBean.getUrl());
            }
        }

        postUrls(name, urlList);
    }

    /**
     * post url string list
     *
     * @param name 方法名
     * @param urls url
     */
    private void postUrls(String name, List<String> urls) {
        if (!NetworkUtils.isConnected()) {
            LogUtils.d("Reporter", name + ", but network is not connect...");
            return;
        }

        if (urls == null || urls.isEmpty()) {
            LogUtils.d("Reporter", name + ", but list empty...");
            return;
        }

        LogUtils.d("Reporter", "start " + name);

        // Each non-empty URL gets its own HttpUtils.report call, in list order. A duplicated URL
        // is requested once per occurrence.
        for (int i = 0, size = urls.size(); i < size; i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                HttpUtils.report(url);
            }
        }
    }
}
