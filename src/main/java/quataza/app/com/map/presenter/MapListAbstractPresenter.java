/*
 * Mirrors the model's three requests as void calls bound to IMapListMvpView, so replies reach the
 * view instead of returning to the caller.
 */
package quataza.app.com.map.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.map.view.IMapListMvpView;

public abstract class MapListAbstractPresenter extends BaseMvpPresenter<IMapListMvpView> {

    public abstract void getList(String url, Map<String, String> map);

    public abstract void getSiteInfo(String url, Map<String, String> map);

    public abstract void getStationList(String url, Map<String, String> map);
}
