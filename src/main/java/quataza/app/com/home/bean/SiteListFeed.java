/*
 * Adds a list of SiteInfoBean to BaseFeed's code and msg; SiteListPresenter hands it to addData,
 * and SiteAdapter can show its rows.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

import quataza.app.com.map.bean.SiteInfoBean;

/**
 * 充电站列表的返回数据
 */
public class SiteListFeed extends BaseFeed {

    private List<SiteInfoBean> data;

    public List<SiteInfoBean> getData() {
        return data;
    }

    public void setData(List<SiteInfoBean> data) {
        this.data = data;
    }
}
