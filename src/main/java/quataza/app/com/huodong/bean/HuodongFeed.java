/*
 * Adds a list of HuodongBean to BaseFeed's code and msg; HuodongPresenter hands the whole feed to
 * addData.
 */
package quataza.app.com.huodong.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * A page of activity articles ("rest/app/v3/cms/activity").
 */
public class HuodongFeed extends BaseFeed {

    private List<HuodongBean> data;

    public List<HuodongBean> getData() {
        return data;
    }
}
