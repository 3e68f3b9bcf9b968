/*
 * Retrofit declarations, each posting map as form fields to url. getList returns MapFeed with the
 * map's station points, getSiteInfo wraps one SiteInfoBean in Feed, and getStationList returns
 * StationFeed for name searches.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.Feed;

import java.util.Map;

import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 地图页与充电站搜索的接口
 */
public interface IMapService {

    @FormUrlEncoded
    @POST
    Observable<MapFeed> getList(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<SiteInfoBean>> getSiteInfo(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<StationFeed> getStationList(@Url String url, @FieldMap Map<String, String> map);
}
