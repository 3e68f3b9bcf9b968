/*
 * Pages that list activity articles implement addData to receive each loaded HuodongFeed.
 */
package quataza.app.com.huodong.view;

import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.huodong.bean.HuodongFeed;

public interface HuodongMvpView extends BaseMvpView {

    void addData(HuodongFeed feed);
}
