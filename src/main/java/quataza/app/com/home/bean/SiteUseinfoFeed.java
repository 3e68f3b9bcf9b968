/*
 * Adds a list of hourly SiteUseinfoBean entries to BaseFeed's code and msg; SiteListPresenter
 * passes it to the view's succeed.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 站点某一天各时段使用情况的返回数据
 */
public class SiteUseinfoFeed extends BaseFeed {

    private List<SiteUseinfoBean> data;

    public List<SiteUseinfoBean> getData() {
        return data;
    }

    public void setData(List<SiteUseinfoBean> data) {
        this.data = data;
    }
}
