package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap POI search (no search service here): it searches the small place list below
 * (Shanghai, city code "021") by keyword in the title or address, within a bound if one is set (nearest
 * first), and delivers the page on the main thread with code 1000.
 */
public class PoiSearch {

    public static final int SUCCESS = 1000;

    private static final Object[][] PLACES = {
            {"人民广场", "黄浦区", "人民广场", "人民大道120号", 31.2317, 121.4752},
            {"上海火车站", "静安区", "不夜城", "秣陵路303号", 31.2494, 121.4554},
            {"上海虹桥站", "闵行区", "虹桥枢纽", "申贵路1500号", 31.1947, 121.3204},
            {"徐家汇", "徐汇区", "徐家汇", "华山路1954号", 31.1950, 121.4370},
            {"陆家嘴", "浦东新区", "陆家嘴", "陆家嘴环路1000号", 31.2397, 121.4998},
            {"世纪公园", "浦东新区", "花木", "锦绣路1001号", 31.2156, 121.5520},
            {"静安寺", "静安区", "静安寺", "南京西路1686号", 31.2236, 121.4459},
            {"五角场", "杨浦区", "五角场", "淞沪路8号", 31.2989, 121.5140},
            {"中山公园", "长宁区", "中山公园", "长宁路780号", 31.2196, 121.4170},
            {"浦东国际机场", "浦东新区", "机场镇", "启航路900号", 31.1443, 121.8083},
            {"外滩", "黄浦区", "外滩", "中山东一路", 31.2400, 121.4900},
            {"豫园", "黄浦区", "豫园", "安仁街218号", 31.2272, 121.4921},
    };

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The real search runs on its own worker thread. Here the filtering runs on the caller's
     * thread, and only the callback is posted to the main thread, going to the listener that was
     * set before this call.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        // Only a null, empty or "021" city finds places. The real search also takes city names and
        // adcodes, and it uses the category that this constructor drops.
        if (query.city == null || query.city.isEmpty() || "021".equals(query.city)) {
            for (Object[] p : PLACES) {
                PoiItem item = new PoiItem((String) p[0], (String) p[1], (String) p[2], (String) p[3],
                        new LatLonPoint((Double) p[4], (Double) p[5]));
                boolean match = item.getTitle().contains(query.keyword) || item.getSnippet().contains(query.keyword)
                        || item.getAdName().contains(query.keyword);
                if (match && (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius)) {
                    found.add(item);
                }
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /** Distance in metres (haversine). */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
