/*
 * addData is the only method an implementer must write; the empty default methods let pages
 * without a city list or search icon ignore those calls.
 */
package quataza.app.com.home.view;

import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.bean.SiteListFeed;

/**
 * 充电站列表、收藏及站点详情中的页面
 */
public interface ISiteListMvpView extends BaseMvpView {

    void addData(SiteListFeed feed);

    default void addCityData(CityFeed feed) {
    }

    default void hideSerchIcon(boolean isHideSerch) {
    }
}
