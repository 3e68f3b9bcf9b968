/*
 * Adds a list of MapInfoBean to BaseFeed's code and msg; IMapService.getList returns it.
 */
package quataza.app.com.map.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 地图上的充电站点位
 */
public class MapFeed extends BaseFeed {

    private List<MapInfoBean> data;

    public List<MapInfoBean> getData() {
        return data;
    }
}
