/*
 * Callbacks for registration, one for each step: the register answer, the login that follows it,
 * the mobile check and the agreement text.
 */
package quataza.app.com.account.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.common.bean.CommonFeed;

public interface IRegisterMvpView extends BaseMvpView {

    void Register(BaseFeed feed);

    void login(Feed<LoginFeed> feed);

    void checkMobile(Feed<CommonFeed> feed);

    void getAgreement(Feed<CommonFeed> feed);
}
