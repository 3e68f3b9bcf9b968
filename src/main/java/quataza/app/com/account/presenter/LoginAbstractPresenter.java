/*
 * Presenter contract for the login screen, where each call takes a path and a signed parameter
 * map. LoginActivity calls only Login, and results return through ILoginMvpView, whose login
 * callback receives the session answer.
 */
package quataza.app.com.account.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.account.view.ILoginMvpView;

public abstract class LoginAbstractPresenter extends BaseMvpPresenter<ILoginMvpView> {

    public abstract void Login(String url, Map<String, String> map);

    public abstract void verificationCode(String url, Map<String, String> map);

    public abstract void getAgreement(String url, Map<String, String> map);

    public abstract void bindThirdparty(String url, Map<String, String> map);

    public abstract void getVersionInfo(String url, Map<String, String> map);

    public abstract void getTipsInfo(String url, Map<String, String> map);
}
