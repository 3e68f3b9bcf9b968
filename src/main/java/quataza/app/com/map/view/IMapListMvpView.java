/*
 * Receives the three map replies with one callback each: addData for the map feed, addStationData
 * for the station feed and addSiteInfoData for the site info feed.
 */
package quataza.app.com.map.view;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;

/**
 * 地图与充电站搜索页面
 */
public interface IMapListMvpView extends BaseMvpView {

    void addData(MapFeed feed);

    void addStationData(StationFeed feed);

    void addSiteInfoData(Feed<SiteInfoBean> feed);
}
