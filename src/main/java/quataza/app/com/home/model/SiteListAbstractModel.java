/*
 * Declares the four station requests the presenter depends on, each taking a full url and form
 * fields and returning an Rx Observable of the response. SiteListPresenter holds only this type,
 * so another implementation can replace SiteListModel without changing the presenter.
 */
package quataza.app.com.home.model;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.model.BaseMvpModel;

import java.util.Map;

import rx.Observable;

import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoFeed;

public abstract class SiteListAbstractModel extends BaseMvpModel {

    public abstract Observable<SiteListFeed> getList(String url, Map<String, String> map);

    public abstract Observable<Feed<ServiceInfoBean>> getServiceInfo(String url, Map<String, String> map);

    public abstract Observable<SiteUseinfoFeed> getSiteUseinfoList(String url, Map<String, String> map);

    public abstract Observable<BaseFeed> commit(String url, Map<String, String> map);
}
