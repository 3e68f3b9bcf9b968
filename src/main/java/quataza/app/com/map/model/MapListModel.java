/*
 * Forwards map list, site-info and station-list requests to an IMapService created once in the
 * constructor, returning the service's Observable unchanged. The url and parameter map pass
 * through as given, so any result handling happens in the subscriber, MapListPresenter.
 */
package quataza.app.com.map.model;

import business.com.lib_base.base.Feed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.interfaces.IMapService;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;

public class MapListModel extends MapListAbstractModel {
    private IMapService service;

    public MapListModel() {
        this.service = createService(IMapService.class);
    }

    @Override
    public Observable<MapFeed> getList(String url, Map<String,String> map) {
        return service.getList(url, map);
    }

    @Override
    public Observable<Feed<SiteInfoBean>> getSiteInfo(String url, Map<String,String> map) {
        return service.getSiteInfo(url, map);
    }

    @Override
    public Observable<StationFeed> getStationList(String url, Map<String,String> map) {
        return service.getStationList(url, map);
    }
}
