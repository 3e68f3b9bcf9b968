package com.selnevik.liby.video.util;

import android.view.View;
import android.widget.Button;

import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.report.VideoReporter;

import java.util.List;

/**
 * Small helpers for the own video ad's views.
 */
public final class AdViewUtil {

    /** The first ad of a response, or null when there is none. */
    public static JlVideoBean.AdsBean getAdsBean(JlVideoBean bean) {
        if (bean == null) {
            return null;
        }
        List<JlVideoBean.AdsBean> ads = bean.getAds();
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    public static void setButtonText(Button button, int resId) {
        if (button != null) {
            button.setText(resId);
        }
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public static void reportClick(View view, JlVideoBean.AdsBean bean) {
        new VideoReporter().reportVideoClick(bean);
    }

    /** The end page's showing is reported by the tracker (AdManager's onShow); its button adds no report of its own. */
    public static void reportExposure(JlVideoBean.AdsBean bean, View view) {
    }

    /** Wraps an HTML fragment in a page that fits the screen; a whole document is kept as it is. */
    public static String prepareHtml(String html) {
        if (html == null) {
            return "";
        }
        if (html.toLowerCase().contains("<html")) {
            return html;
        }
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "</head><body style=\"margin:0\">" + html + "</body></html>";
    }
}
