/*
 * Sends a user-verification request through its own VerifyModel rather than a model manager, and
 * reports the result to the view. Any non-null feed counts as success regardless of its code, and
 * a failure passes the message only as the second showErrorMsg argument.
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.network.ApiCallBack;
import business.com.lib_mvp.SubscriptionList;

import java.util.Map;

import quataza.app.com.account.model.VerifyAbstractModel;
import quataza.app.com.account.model.VerifyModel;

public class VerifyPresenter extends VerifyAbstractPresenter {

    private VerifyAbstractModel mModel;
    private SubscriptionList mSubscriptions;

    public VerifyPresenter() {
        mModel = new VerifyModel();
        mSubscriptions = new SubscriptionList();
    }


    @Override
    public void verifyUser(String url, Map<String, String> map) {
        // onStart does nothing here, so no loading indicator is shown before the request.
        addSubscription(mModel.verifyUser(url, map), new ApiCallBack<BaseFeed>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseFeed feed) {
                if (feed != null) {
                    getMvpView().succeed(feed);
                }
            }

            @Override
            public void onFailure(String message) {
                getMvpView().showErrorMsg("", message);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }
}
