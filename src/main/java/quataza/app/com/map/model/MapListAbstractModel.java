/*
 * Declares the three map-screen requests. Each takes a request path and a string parameter map,
 * and returns an RxJava 1 Observable of its parsed reply: the map feed, the site info feed and the
 * station feed.
 */
package quataza.app.com.map.model;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.model.BaseMvpModel;

import java.util.Map;

import rx.Observable;

import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;

public abstract class MapListAbstractModel extends BaseMvpModel {

    public abstract Observable<MapFeed> getList(String url, Map<String, String> map);

    public abstract Observable<Feed<SiteInfoBean>> getSiteInfo(String url, Map<String, String> map);

    public abstract Observable<StationFeed> getStationList(String url, Map<String, String> map);
}
