/*
 * Presenter contract for registration. RegisterActivity chains checkMobile, verificationCode,
 * register and Login, and calls getAgreement on its own; each call takes a path and a map already
 * signed by SignUtils.
 */
package quataza.app.com.account.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.account.view.IRegisterMvpView;

public abstract class RegisterAbstractPresenter extends BaseMvpPresenter<IRegisterMvpView> {

    public abstract void register(String url, Map<String, String> map);

    public abstract void Login(String url, Map<String, String> map);

    public abstract void verificationCode(String url, Map<String, String> map);

    public abstract void checkMobile(String url, Map<String, String> map);

    public abstract void getAgreement(String url, Map<String, String> map);
}
