/*
 * Presenter contract behind ForgetPasswordActivity for the mobile check, the SMS code request and
 * the reset. Each call takes a path and a signed parameter map and answers through
 * IForgetPasswordMvpView.
 */
package quataza.app.com.account.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.account.view.IForgetPasswordMvpView;

public abstract class ForgetPasswordAbstractPresenter extends BaseMvpPresenter<IForgetPasswordMvpView> {

    public abstract void forgetPassword(String url, Map<String, String> map);

    public abstract void checkMobile(String url, Map<String, String> map);

    public abstract void verificationCode(String url, Map<String, String> map);
}
