/*
 * Declares the four station requests a page can start on a presenter bound to ISiteListMvpView;
 * results come back through that view, not as return values.
 */
package quataza.app.com.home.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.home.view.ISiteListMvpView;

public abstract class SiteListAbstractPresenter extends BaseMvpPresenter<ISiteListMvpView> {

    public abstract void getList(String url, Map<String, String> map);

    public abstract void getServiceInfo(String url, Map<String, String> map);

    public abstract void getSiteUseinfoList(String url, Map<String, String> map);

    public abstract void commit(String url, Map<String, String> map);
}
