/*
 * Runs each order request and turns its reply into calls on the attached IOrderMvpView. Every
 * method takes an Observable from a model held by modelManager and registers it with
 * addSubscription together with an ApiCallBack. In onSuccess the callback checks the reply's code
 * string to choose between a success callback and showErrorMsg. The methods differ in which code
 * counts as success, which view method receives the data, and whether loading is shown or failures
 * are reported. Each onFinished hides loading.
 */
package quataza.app.com.order.presenter;

import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;

import java.util.Map;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.model.CommonAbstractModel;
import quataza.app.com.common.model.CommonModel;
import quataza.app.com.common.model.ModelManager;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.bean.OrderPayInfoBean;
import quataza.app.com.order.model.OrderAbstractModel;
import quataza.app.com.order.model.OrderModel;

@SuppressWarnings("All")
public class OrderPresenter extends OrderAbstractPresenter {

    /**
     * Holds one CommonModel and two separate OrderModel instances, created with the presenter. The
     * ten order requests all go through getE(), and only getTipsInfo goes through getT().
     */
    private ModelManager<CommonAbstractModel, OrderAbstractModel, OrderAbstractModel> modelManager = new ModelManager<>(new CommonModel(), new OrderModel(), new OrderModel());
    @Override
    public void getPrintTicket(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getPrintTicket(path, params), new ApiCallBack<Feed<CommonFeed>>() {
            @Override
            public void onStart() {
                // Apart from getTipsInfo, the only request that shows loading itself, paired with
                // the hideLoading in onFinished.
                getMvpView().showLoading();
            }

            @Override
            public void onSuccess(Feed<CommonFeed> commonFeed) {
                // A null reply reaches neither the success path nor showErrorMsg, so the view only
                // receives hideLoading.
                if (commonFeed != null) {
                    // Success here means exactly "0": the server message is shown first as a
                    // notice, then the whole feed goes to responseSucceed. Any other code, such as
                    // "1" or "-1", becomes an error.
                    if (commonFeed.getCode().equals("0")) {
                        getMvpView().showMsg(commonFeed.getMsg());
                        getMvpView().responseSucceed(commonFeed);
                    } else {
                        // The server message is passed as both arguments of showErrorMsg, as in
                        // every error branch below.
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getOrderCheck(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getOrderCheck(path, params), new ApiCallBack<Feed<CommonFeed>>() {
            // onStart is left empty, so no loading is shown for this check, yet onFinished still
            // calls hideLoading.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<CommonFeed> commonFeed) {
                if (commonFeed != null) {
                    // Unlike getPrintTicket, only "-1" counts as an error here: codes "0", "1" or
                    // any other string all go to responseSucceed, so the view must read the code
                    // itself to tell those outcomes apart.
                    if (!commonFeed.getCode().equals("-1")) {
                        getMvpView().responseSucceed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getCheckChargeWait(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getCheckChargeWait(path, params), new ApiCallBack<Feed<CommonFeed>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<CommonFeed> commonFeed) {
                if (commonFeed != null) {
                    if (!commonFeed.getCode().equals("-1")) {
                        // Every view call in this method is guarded by a null check on
                        // getMvpView(), so a reply that arrives while no view is attached is
                        // dropped instead of throwing. The other methods call the view directly.
                        if (getMvpView()!=null){
                            getMvpView().responseSucceed(commonFeed);
                        }
                    } else {
                        if (getMvpView()!=null){
                            getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (getMvpView()!=null){
                    getMvpView().showErrorMsg(error, error);
                }
            }

            @Override
            public void onFinished() {
                if (getMvpView()!=null){
                    getMvpView().hideLoading();
                }
            }
        });
    }

    @Override
    public void getChargeInfo(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getChargeInfo(path, params), new ApiCallBack<Feed<ChargeInfoBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<ChargeInfoBean> commonFeed) {
                if (commonFeed != null) {
                    if (!commonFeed.getCode().equals("-1")) {
                        // The payload goes to addData rather than responseSucceed, with the same
                        // "-1" error rule as getOrderCheck.
                        getMvpView().addData(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
                    }
                }
            }

            // Left empty: a network failure shows no message, and the view only gets hideLoading
            // from onFinished.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getChargeingInfo(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getChargeingInfo(path, params), new ApiCallBack<Feed<ChargeingInfoBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<ChargeingInfoBean> commonFeed) {
                if (commonFeed != null) {
                    // Back to the strict rule: only "0" reaches responseSucceed, so a code such as
                    // "1" is shown as an error.
                    if (commonFeed.getCode().equals("0")) {
                        getMvpView().responseSucceed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getChargeingStop(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getChargeingStop(path, params), new ApiCallBack<Feed<OrderPayInfoBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<OrderPayInfoBean> commonFeed) {
                if (commonFeed != null) {
                    if (commonFeed.getCode().equals("0")) {
                        // Successful stop replies go to succeed, not responseSucceed, so the view
                        // receives the OrderPayInfoBean feed through a different callback than
                        // getChargeingInfo uses.
                        getMvpView().succeed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getOrderDetailInfo(String path, Map<String, String> params) {
        addSubscription(modelManager.getE().getOrderDetailInfo(path, params), new ApiCallBack<Feed<OrderDetailInfoBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Feed<OrderDetailInfoBean> commonFeed) {
                if (commonFeed != null) {
                    // Strict "0" check again, delivering the detail feed through succeed.
                    if (commonFeed.getCode().equals("0")) {
                        getMvpView().succeed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getChargeMerchantList(String path, Map<String, String> params) {
        // OperatorFeed is a reply type of its own rather than a Feed wrapper, yet it is read
        // through the same getCode and getMsg calls.
        addSubscription(modelManager.getE().getChargeMerchantList(path, params), new ApiCallBack<OperatorFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OperatorFeed commonFeed) {
                if (commonFeed != null) {
                    if (commonFeed.getCode().equals("0")) {
                        getMvpView().succeed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getOrderList(String path, Map<String, String> params) {
        // Same flow as the merchant list: OrderListFeed is handed whole to succeed on code "0".
        addSubscription(modelManager.getE().getOrderList(path, params), new ApiCallBack<OrderListFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderListFeed commonFeed) {
                if (commonFeed != null) {
                    if (commonFeed.getCode().equals("0")) {
                        getMvpView().succeed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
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
    public void getTipsInfo(String path, Map<String, String> params) {
        // Reads the model through getT() instead of getE(), since getTipsInfo is not declared on
        // OrderAbstractModel; like getPrintTicket, it shows loading in onStart.
        addSubscription(modelManager.getT().getTipsInfo(path, params), new ApiCallBack<Feed<CommonFeed>>() {
            @Override
            public void onStart() {
                getMvpView().showLoading();
            }

            @Override
            public void onSuccess(Feed<CommonFeed> commonFeed) {
                if (commonFeed != null) {
                    if (commonFeed.getCode().equals("0")) {
                        getMvpView().succeed(commonFeed);
                    } else {
                        getMvpView().showErrorMsg(commonFeed.getMsg(), commonFeed.getMsg());
                    }
                }
            }

            // Failures are silent here, as in getChargeInfo; only hideLoading follows.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getCouponSites(String path, Map<String, String> params) {
        // Coupon sites arrive as the home module's SiteListFeed and, on code "0", go to succeed
        // like the other list replies.
        addSubscription(modelManager.getE().getCouponSites(path, params), new ApiCallBack<SiteListFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SiteListFeed siteListFeed) {
                if (siteListFeed != null) {
                    if (siteListFeed.getCode().equals("0")) {
                        getMvpView().succeed(siteListFeed);
                    } else {
                        getMvpView().showErrorMsg(siteListFeed.getMsg(), siteListFeed.getMsg());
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

    /**
     * Empty override of the superclass's subscribe; every request here starts only when one of the
     * methods above is called.
     */
    @Override
    public void subscribe() {

    }
}
