/*
 * Adds a list of StationInfoBean to BaseFeed's code and msg; IMapService.getStationList returns
 * it.
 */
package quataza.app.com.map.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 按名称搜索充电站的返回数据
 */
public class StationFeed extends BaseFeed {

    private List<StationInfoBean> data;

    public List<StationInfoBean> getData() {
        return data;
    }
}
