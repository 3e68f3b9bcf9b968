/*
 * Callbacks for the reset screen: checkMobile receives the mobile check's answer, and
 * getVerificationCode receives the answer to the SMS code request.
 */
package quataza.app.com.account.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.common.bean.CommonFeed;

public interface IForgetPasswordMvpView extends BaseMvpView {

    void checkMobile(Feed<CommonFeed> feed);

    void getVerificationCode(BaseFeed feed);
}
