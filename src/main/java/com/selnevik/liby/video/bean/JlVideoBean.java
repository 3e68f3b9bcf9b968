package com.selnevik.liby.video.bean;

import com.selnevik.liby.video.download.DownloadManager;

import java.io.Serializable;
import java.util.List;

/**
 * An own ("self") video-ad response as JlVideoParser reads it: a result text and the ads.
 */
public class JlVideoBean {
    private String res;
    private List<AdsBean> ads;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public static class AdsBean implements Serializable {
        private String videourl;
        private int videoduration;
        private String image_url;
        private String icon_url;
        private String title;
        private String description;
        private int width;
        private int height;
        private int appsize;
        private int videosize;
        private String buttontext;
        private boolean isauto;
        private String renderhtml;
        private String landingurl;
        private String fileurl;
        private int expirationtime;
        private List<UrlBean> reportVideoShowUrl;
        private List<UrlBean> reportVideoClickUrl;
        private List<UrlBean> reportVideoStartUrl;
        private List<UrlBean> reportVideoCloseUrl;
        private List<UrlBean> reportVideoSkipUrl;
        private List<UrlBean> reportVideoEndUrl;
        private List<UrlBean> reportLandingPageShowUrl;
        private List<UrlBean> reportLandingPageClickUrl;
        private List<UrlBean> reportDownBeginLoadUrl;
        private List<UrlBean> reportDownloadCompleteUrl;
        private List<UrlBean> reportInstallBeginLoadUrl;
        private List<UrlBean> reportInstallCompleteUrl;
        private List<UrlBean> reportVideoLoadSuccessUrl;
        private List<UrlBean> reportVideoLoadErrorUrl;
        private List<UrlBean> reportVideoMuteUrl;
        private List<UrlBean> reportVideoUnMuteUrl;
        private List<VideoCheckPointListBean> videoCheckPointList;
        private String deepLinkUrl;
        private int adOperationType;
        private int adMaterialType;

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public int getVideoduration() {
            return videoduration;
        }

        public void setVideoduration(int videoduration) {
            this.videoduration = videoduration;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getAppsize() {
            return appsize;
        }

        public void setAppsize(int appsize) {
            this.appsize = appsize;
        }

        public int getVideosize() {
            return videosize;
        }

        public void setVideosize(int videosize) {
            this.videosize = videosize;
        }

        public String getButtontext() {
            return buttontext;
        }

        public void setButtontext(String buttontext) {
            this.buttontext = buttontext;
        }

        public boolean isIsauto() {
            return isauto;
        }

        public void setIsauto(boolean isauto) {
            this.isauto = isauto;
        }

        public String getRenderhtml() {
            return renderhtml;
        }

        public void setRenderhtml(String renderhtml) {
            this.renderhtml = renderhtml;
        }

        public String getLandingurl() {
            return landingurl;
        }

        public void setLandingurl(String landingurl) {
            this.landingurl = landingurl;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public int getExpirationtime() {
            return expirationtime;
        }

        public void setExpirationtime(int expirationtime) {
            this.expirationtime = expirationtime;
        }

        public List<UrlBean> getReportVideoShowUrl() {
            return reportVideoShowUrl;
        }

        public void setReportVideoShowUrl(List<UrlBean> reportVideoShowUrl) {
            this.reportVideoShowUrl = reportVideoShowUrl;
        }

        public List<UrlBean> getReportVideoClickUrl() {
            return reportVideoClickUrl;
        }

        public void setReportVideoClickUrl(List<UrlBean> reportVideoClickUrl) {
            this.reportVideoClickUrl = reportVideoClickUrl;
        }

        public List<UrlBean> getReportVideoStartUrl() {
            return reportVideoStartUrl;
        }

        public void setReportVideoStartUrl(List<UrlBean> reportVideoStartUrl) {
            this.reportVideoStartUrl = reportVideoStartUrl;
        }

        public List<UrlBean> getReportVideoCloseUrl() {
            return reportVideoCloseUrl;
        }

        public void setReportVideoCloseUrl(List<UrlBean> reportVideoCloseUrl) {
            this.reportVideoCloseUrl = reportVideoCloseUrl;
        }

        public List<UrlBean> getReportVideoSkipUrl() {
            return reportVideoSkipUrl;
        }

        public void setReportVideoSkipUrl(List<UrlBean> reportVideoSkipUrl) {
            this.reportVideoSkipUrl = reportVideoSkipUrl;
        }

        public List<UrlBean> getReportVideoEndUrl() {
            return reportVideoEndUrl;
        }

        public void setReportVideoEndUrl(List<UrlBean> reportVideoEndUrl) {
            this.reportVideoEndUrl = reportVideoEndUrl;
        }

        public List<UrlBean> getReportLandingPageShowUrl() {
            return reportLandingPageShowUrl;
        }

        public void setReportLandingPageShowUrl(List<UrlBean> reportLandingPageShowUrl) {
            this.reportLandingPageShowUrl = reportLandingPageShowUrl;
        }

        public List<UrlBean> getReportLandingPageClickUrl() {
            return reportLandingPageClickUrl;
        }

        public void setReportLandingPageClickUrl(List<UrlBean> reportLandingPageClickUrl) {
            this.reportLandingPageClickUrl = reportLandingPageClickUrl;
        }

        public List<UrlBean> getReportDownBeginLoadUrl() {
            return reportDownBeginLoadUrl;
        }

        public void setReportDownBeginLoadUrl(List<UrlBean> reportDownBeginLoadUrl) {
            this.reportDownBeginLoadUrl = reportDownBeginLoadUrl;
        }

        public List<UrlBean> getReportDownloadCompleteUrl() {
            return reportDownloadCompleteUrl;
        }

        public void setReportDownloadCompleteUrl(List<UrlBean> reportDownloadCompleteUrl) {
            this.reportDownloadCompleteUrl = reportDownloadCompleteUrl;
        }

        public List<UrlBean> getReportInstallBeginLoadUrl() {
            return reportInstallBeginLoadUrl;
        }

        public void setReportInstallBeginLoadUrl(List<UrlBean> reportInstallBeginLoadUrl) {
            this.reportInstallBeginLoadUrl = reportInstallBeginLoadUrl;
        }

        public List<UrlBean> getReportInstallCompleteUrl() {
            return reportInstallCompleteUrl;
        }

        public void setReportInstallCompleteUrl(List<UrlBean> reportInstallCompleteUrl) {
            this.reportInstallCompleteUrl = reportInstallCompleteUrl;
        }

        public List<UrlBean> getReportVideoLoadSuccessUrl() {
            return reportVideoLoadSuccessUrl;
        }

        public void setReportVideoLoadSuccessUrl(List<UrlBean> reportVideoLoadSuccessUrl) {
            this.reportVideoLoadSuccessUrl = reportVideoLoadSuccessUrl;
        }

        public List<UrlBean> getReportVideoLoadErrorUrl() {
            return reportVideoLoadErrorUrl;
        }

        public void setReportVideoLoadErrorUrl(List<UrlBean> reportVideoLoadErrorUrl) {
            this.reportVideoLoadErrorUrl = reportVideoLoadErrorUrl;
        }

        public List<UrlBean> getReportVideoMuteUrl() {
            return reportVideoMuteUrl;
        }

        public void setReportVideoMuteUrl(List<UrlBean> reportVideoMuteUrl) {
            this.reportVideoMuteUrl = reportVideoMuteUrl;
        }

        public List<UrlBean> getReportVideoUnMuteUrl() {
            return reportVideoUnMuteUrl;
        }

        public void setReportVideoUnMuteUrl(List<UrlBean> reportVideoUnMuteUrl) {
            this.reportVideoUnMuteUrl = reportVideoUnMuteUrl;
        }

        public List<VideoCheckPointListBean> getVideoCheckPointList() {
            return videoCheckPointList;
        }

        public void setVideoCheckPointList(List<VideoCheckPointListBean> videoCheckPointList) {
            this.videoCheckPointList = videoCheckPointList;
        }

        public String getDeepLinkUrl() {
            return deepLinkUrl;
        }

        public void setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
        }

        public int getAdOperationType() {
            return adOperationType;
        }

        public void setAdOperationType(int adOperationType) {
            this.adOperationType = adOperationType;
        }

        public int getAdMaterialType() {
            return adMaterialType;
        }

        public void setAdMaterialType(int adMaterialType) {
            this.adMaterialType = adMaterialType;
        }

        /** Where DownloadManager saves this ad's APK. */
        public String genSaveFilePath() {
            return DownloadManager.resolveSavePath(fileurl);
        }

        public static class UrlBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /** Tracking URLs to call when playback reaches a point (CheckPoint: a fraction of the video). */
        public static class VideoCheckPointListBean implements Serializable {
            private Float checkPoint;
            private List<UrlBean> urls;

            public Float getCheckPoint() {
                return checkPoint;
            }

            public void setCheckPoint(Float checkPoint) {
                this.checkPoint = checkPoint;
            }

            public List<UrlBean> getUrls() {
                return urls;
            }

            public void setUrls(List<UrlBean> urls) {
                this.urls = urls;
            }
        }
    }
}
