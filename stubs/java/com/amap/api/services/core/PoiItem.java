package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK: one place found by a POI search.
 */
public class PoiItem {

    private final String title;
    private final String adName;
    private final String businessArea;
    private final String snippet;
    private final LatLonPoint point;

    /**
     * AMap's constructor is (id, point, title, snippet); this stub's takes no id, but adds area
     * fields.
     */
    public PoiItem(String title, String adName, String businessArea, String snippet, LatLonPoint point) {
        this.title = title;
        this.adName = adName;
        this.businessArea = businessArea;
        this.snippet = snippet;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
