/*
 * Turns the JSON text of an ad response into a JlVideoBean holding one AdsBean per element of its
 * "ads" array. parse reads fields with opt getters, so missing keys become defaults, and delegates
 * the nested report-URL lists and video checkpoints to parseUrls and parseCheckPoints. Exceptions
 * thrown in the nested parsing propagate up to parse, which then returns null for the whole
 * response rather than a partial bean.
 */
package com.selnevik.liby.video.util;

import android.text.TextUtils;

import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoBean.AdsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JlVideoParser {

    /**
     * Returns null for empty input or any parse error; a valid object without "ads" still yields a
     * bean with only res set.
     */
    public static JlVideoBean parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JlVideoBean bean = new JlVideoBean();

            JSONObject dataJSON = new JSONObject(result);
            // A missing or non-array "ads" value gives null here, and the ads list is then never
            // set.
            JSONArray listJSON = dataJSON.optJSONArray("ads");
            bean.setRes(dataJSON.optString("res"));

            if (listJSON != null) {
                List<AdsBean> adsBeans = new ArrayList<>();
                int size = listJSON.length();
                for (int i = 0; i < size; ++i) {
                    AdsBean ads = new AdsBean();
                    // The cast throws ClassCastException if an element is not an object, e.g. a
                    // bare number in the array; that aborts the whole parse and returns null.
                    JSONObject itemJSON = (JSONObject) listJSON.get(i);

                    ads.setVideourl(itemJSON.optString("videourl"));
                    // optInt gives 0 when the key is missing or not numeric, and truncates
                    // decimals: 30.7 becomes 30.
                    ads.setVideoduration(itemJSON.optInt("videoduration"));
                    ads.setImage_url(itemJSON.optString("image_url"));
                    ads.setIcon_url(itemJSON.optString("icon_url"));
                    ads.setTitle(itemJSON.optString("title"));
                    ads.setDescription(itemJSON.optString("description"));
                    ads.setWidth(itemJSON.optInt("width"));
                    ads.setHeight(itemJSON.optInt("height"));
                    ads.setAppsize(itemJSON.optInt("appsize"));
                    ads.setVideosize(itemJSON.optInt("videosize"));
                    ads.setButtontext(itemJSON.optString("buttontext"));
                    // optBoolean also accepts the strings "true" and "false" in any case; any
                    // other value gives false.
                    ads.setIsauto(itemJSON.optBoolean("isauto"));
                    ads.setRenderhtml(itemJSON.optString("renderhtml"));
                    ads.setLandingurl(itemJSON.optString("landingurl"));
                    ads.setFileurl(itemJSON.optString("fileurl"));
                    ads.setExpirationtime(itemJSON.optInt("expirationtime"));
                    // Each report list is an empty list, not null, when its key is absent, so
                    // consumers can iterate without null checks.
                    ads.setReportVideoShowUrl(parseUrls(itemJSON.optJSONArray("ReportVideoShowUrl")));
                    ads.setReportVideoClickUrl(parseUrls(itemJSON.optJSONArray("ReportVideoClickUrl")));
                    ads.setReportVideoStartUrl(parseUrls(itemJSON.optJSONArray("ReportVideoStartUrl")));
                    ads.setReportVideoCloseUrl(parseUrls(itemJSON.optJSONArray("ReportVideoCloseUrl")));
                    ads.setReportVideoSkipUrl(parseUrls(itemJSON.optJSONArray("ReportVideoSkipUrl")));
                    ads.setReportVideoEndUrl(parseUrls(itemJSON.optJSONArray("ReportVideoEndUrl")));
                    ads.setReportLandingPageShowUrl(parseUrls(itemJSON.optJSONArray("ReportLandingPageShowUrl")));
                    ads.setReportLandingPageClickUrl(parseUrls(itemJSON.optJSONArray("ReportLandingPageClickUrl")));
                    ads.setReportDownBeginLoadUrl(parseUrls(itemJSON.optJSONArray("ReportDownBeginLoadUrl")));
                    ads.setReportDownloadCompleteUrl(parseUrls(itemJSON.optJSONArray("ReportDownloadCompleteUrl")));
                    ads.setReportInstallBeginLoadUrl(parseUrls(itemJSON.optJSONArray("ReportInstallBeginLoadUrl")));
                    ads.setReportInstallCompleteUrl(parseUrls(itemJSON.optJSONArray("ReportInstallCompleteUrl")));
                    ads.setReportVideoLoadSuccessUrl(parseUrls(itemJSON.optJSONArray("ReportVideoLoadSuccessUrl")));
                    ads.setReportVideoLoadErrorUrl(parseUrls(itemJSON.optJSONArray("ReportVideoLoadErrorUrl")));
                    ads.setReportVideoMuteUrl(parseUrls(itemJSON.optJSONArray("ReportVideoMuteUrl")));
                    ads.setReportVideoUnMuteUrl(parseUrls(itemJSON.optJSONArray("ReportVideoUnMuteUrl")));
                    // Checkpoints likewise default to an empty list.
                    ads.setVideoCheckPointList(parseCheckPoints(itemJSON.optJSONArray("VideoCheckPointList")));
                    // The JSON key here is lower-case "deeplinkurl", unlike the capitalised report
                    // keys above.
                    ads.setDeepLinkUrl(itemJSON.optString("deeplinkurl"));

                    ads.setAdOperationType(itemJSON.optInt("adOperationType"));
                    ads.setAdMaterialType(itemJSON.optInt("adMaterialType"));
                    adsBeans.add(ads);
                }

                bean.setAds(adsBeans);
            }

            return bean;
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Builds one UrlBean per array element from its "url" field; a missing or empty array gives an
     * empty mutable list. A non-object element throws ClassCastException up to parse.
     */
    private static List<AdsBean.UrlBean> parseUrls(JSONArray listJSON) throws JSONException {
        List<AdsBean.UrlBean> datas = new ArrayList<>();
        if (listJSON == null || listJSON.length() == 0) {
            return datas;
        }
        int size = listJSON.length();
        for (int i = 0; i < size; ++i) {
            JSONObject itemJSON = (JSONObject) listJSON.get(i);

            AdsBean.UrlBean model = new AdsBean.UrlBean();
            model.setUrl(itemJSON.optString("url"));
            datas.add(model);
        }
        return datas;
    }

    /**
     * Same shape as parseUrls: each element yields a VideoCheckPointListBean with its CheckPoint
     * value and its nested "Urls" list.
     */
    private static List<AdsBean.VideoCheckPointListBean> parseCheckPoints(JSONArray listJSON) throws JSONException {
        List<AdsBean.VideoCheckPointListBean> datas = new ArrayList<>();
        if (listJSON == null || listJSON.length() == 0) {
            return datas;
        }
        int size = listJSON.length();
        for (int i = 0; i < size; ++i) {
            JSONObject itemJSON = (JSONObject) listJSON.get(i);

            AdsBean.VideoCheckPointListBean model = new AdsBean.VideoCheckPointListBean();
            // JSON numbers arrive as Double or Integer, never as Float
            Object checkPoint = itemJSON.opt("CheckPoint");
            // A Double such as 0.25 becomes Float 0.25; a missing key gives null, which the cast
            // passes through; a string or JSONObject.NULL makes the cast throw, which fails the
            // whole parse.
            model.setCheckPoint(checkPoint instanceof Number ? Float.valueOf(((Number) checkPoint).floatValue()) : (Float) checkPoint);
            model.setUrls(parseUrls(itemJSON.optJSONArray("Urls")));
            datas.add(model);
        }
        return datas;
    }
}
