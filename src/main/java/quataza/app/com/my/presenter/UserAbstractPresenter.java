/*
 * Lists the user requests a screen can start. Each takes the endpoint path and a parameter map,
 * and results come back through IUserMvpView callbacks instead of return values.
 */
package quataza.app.com.my.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.my.view.IUserMvpView;

public abstract class UserAbstractPresenter extends BaseMvpPresenter<IUserMvpView> {

    public abstract void getUserInfo(String path, Map<String, String> params);

    public abstract void getPayInfo(String path, Map<String, String> params);

    public abstract void getPayResult(String path, Map<String, String> params);

    public abstract void getCouponList(String path, Map<String, String> params);

    public abstract void logout(String path, Map<String, String> params);

    public abstract void getRecordList(String path, Map<String, String> params);
}
