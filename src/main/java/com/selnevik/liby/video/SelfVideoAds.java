/*
 * Builds the request address from the ads_video_url string resource, adding the entry's appid and
 * slid as query parameters. The network call and the parsing are left to the video HttpUtils,
 * which answers through the callback.
 */
package com.selnevik.liby.video;

import android.net.Uri;

import com.mob.adsdk.R;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.config.bean.AdsCfgBean;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;
import com.selnevik.liby.video.util.HttpUtils;

/**
 * Where the own (adv 100030) video ads come from: the ads_video_url setting, asked for the config
 * entry's app id and slot id.
 */
public final class SelfVideoAds {

    public static void request(AdsCfgBean.DataBean bean, JlVideoCallback<JlVideoBean> callback) {
        // Uri.Builder encodes the values, so a slid like "a b" is sent as "a%20b".
        String url = Uri.parse(AppRuntime.getContext().getString(R.string.ads_video_url)).buildUpon()
                .appendQueryParameter("appid", bean.getAppid())
                .appendQueryParameter("slid", bean.getSlid())
                .build().toString();
        HttpUtils.requestVideo(url, callback);
    }
}
