/*
 * Runs each user request by passing the model's Observable and a callback to addSubscription.
 * Every callback has the same shape: onStart does nothing, onSuccess checks for a non-null reply
 * with code "0" before handing it to a view method, and onFinished hides the loading indicator.
 * Several requests share a view method, so a view that starts more than one request must tell the
 * replies apart itself.
 */
package quataza.app.com.my.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;

import java.util.List;
import java.util.Map;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.RecordBean;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.model.UserAbstractModel;
import quataza.app.com.my.model.UserModel;

/**
 * Every request succeeds on code "0" and then calls its view method; any other code, and a network
 * failure, goes to showErrorMsg with the message as both arguments.
 */
public class UserPresenter extends UserAbstractPresenter {

    /**
     * One UserModel per presenter, which holds the network service.
     */
    private UserAbstractModel model = new UserModel();

    @Override
    public void getUserInfo(String path, Map<String, String> params) {
        // A code "0" reply goes to getUser, which the personal info and balance screens each
        // override to fill their own views.
        addSubscription(model.getUserInfo(path, params), new ApiCallBack<Feed<UserInfoBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<UserInfoBean> feed) {
                // A null reply calls nothing on the view here.
                if (feed != null) {
                    if ("0".equals(feed.getCode())) {
                        getMvpView().getUser(feed);
                    } else {
                        // The server message is passed as both msg and detail, so a view that
                        // shows either one gets the same text.
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure takes the same error path, with the error text in both
                // arguments.
                getMvpView().showErrorMsg(error, error);
            }

            @Override
            public void onFinished() {
                // onStart is empty, so this presenter only hides the loading indicator; showing it
                // is up to the view.
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getPayInfo(String path, Map<String, String> params) {
        // A code "0" reply goes to responseSucceed, the same callback getRecordList uses, so the
        // view must go by the feed's type: here it is a Feed of CommonFeed.
        addSubscription(model.getPayInfo(path, params), new ApiCallBack<Feed<CommonFeed>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
                if (feed != null) {
                    if ("0".equals(feed.getCode())) {
                        getMvpView().responseSucceed(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                getMvpView().showErrorMsg(error, error);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getPayResult(String path, Map<String, String> params) {
        // The reply carries no data, and code "0" calls succeed with the plain BaseFeed.
        addSubscription(model.getPayResult(path, params), new ApiCallBack<BaseFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseFeed feed) {
                if (feed != null) {
                    if ("0".equals(feed.getCode())) {
                        getMvpView().succeed(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                getMvpView().showErrorMsg(error, error);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getCouponList(String path, Map<String, String> params) {
        // The coupon list also goes to succeed, so a view that requests both the pay result and
        // coupons receives both there and must check for CouponBeanFeed.
        addSubscription(model.getCouponList(path, params), new ApiCallBack<CouponBeanFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CouponBeanFeed feed) {
                if (feed != null) {
                    if ("0".equals(feed.getCode())) {
                        getMvpView().succeed(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                getMvpView().showErrorMsg(error, error);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void logout(String path, Map<String, String> params) {
        // Only a code "0" reply reaches the view's logout, so the view clears the session only
        // after the server accepts the logout.
        addSubscription(model.logout(path, params), new ApiCallBack<BaseFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseFeed feed) {
                if (feed != null) {
                    if ("0".equals(feed.getCode())) {
                        getMvpView().logout(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                getMvpView().showErrorMsg(error, error);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getRecordList(String path, Map<String, String> params) {
        // The list feed goes to responseSucceed, where MyCommentListActivity casts it back to a
        // Feed of List of RecordBean.
        addSubscription(model.getRecordList(path, params), new ApiCallBack<Feed<List<RecordBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<List<RecordBean>> feed) {
                if (feed != null) {
                    if ("0".equals(feed.getCode())) {
                        getMvpView().responseSucceed(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                getMvpView().showErrorMsg(error, error);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }
}
