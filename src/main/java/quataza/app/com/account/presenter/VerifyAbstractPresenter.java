/*
 * Presenter contract with a single verification call, bound to IVerifyMvpView and taking a path
 * and a parameter map.
 */
package quataza.app.com.account.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.account.view.IVerifyMvpView;

public abstract class VerifyAbstractPresenter extends BaseMvpPresenter<IVerifyMvpView> {

    public abstract void verifyUser(String url, Map<String, String> map);
}
