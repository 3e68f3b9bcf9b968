package com.selnevik.liby.video.report;

import com.selnevik.liby.video.bean.JlVideoBean;

/**
 * Playback events of an own video ad.
 */
public interface ReportListener {
    void onVideoLoad(JlVideoBean.AdsBean bean);

    void onVideoError(JlVideoBean.AdsBean bean);

    void onVideoStart(JlVideoBean.AdsBean bean);

    void onVideoEnd(JlVideoBean.AdsBean bean);
}
