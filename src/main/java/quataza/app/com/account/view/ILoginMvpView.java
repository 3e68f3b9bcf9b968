/*
 * Callbacks for the login screen: the session answer of a login, and the agreement's title and
 * text.
 */
package quataza.app.com.account.view;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.common.bean.CommonFeed;

public interface ILoginMvpView extends BaseMvpView {

    void login(Feed<LoginFeed> feed);

    void getAgreement(Feed<CommonFeed> feed);
}
