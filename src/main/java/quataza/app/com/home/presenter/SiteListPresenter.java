/*
 * Sends each request through the model and routes the response to the attached view through one
 * shared callback built in request. The isList flag picks the path, and only getList sets it,
 * which the SiteListFeed cast depends on.
 */
package quataza.app.com.home.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.network.ApiCallBack;

import java.util.Map;

import rx.Observable;

import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.model.SiteListAbstractModel;
import quataza.app.com.home.model.SiteListModel;

/**
 * 充电站列表、收藏列表、服务信息、使用情况、反馈与评价：code 为 "0" 时交给页面，否则提示 msg
 */
public class SiteListPresenter extends SiteListAbstractPresenter {
    private SiteListAbstractModel mModel;

    public SiteListPresenter() {
        mModel = new SiteListModel();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void getList(String url, Map<String, String> map) {
        // true is used here and only here: addData casts the feed to SiteListFeed, and any other
        // response type would fail that cast.
        request(mModel.getList(url, map), true);
    }

    @Override
    public void getServiceInfo(String url, Map<String, String> map) {
        request(mModel.getServiceInfo(url, map), false);
    }

    @Override
    public void getSiteUseinfoList(String url, Map<String, String> map) {
        request(mModel.getSiteUseinfoList(url, map), false);
    }

    /**
     * 提交意见反馈或评价
     */
    @Override
    public void commit(String url, Map<String, String> map) {
        request(mModel.commit(url, map), false);
    }

    /**
     * 列表交给 addData，其余交给 succeed
     */
    private <T extends BaseFeed> void request(Observable<T> observable, final boolean isList) {
        addSubscription(observable, new ApiCallBack<T>() {
            @Override
            public void onSuccess(T feed) {
                // A null feed or a detached view drops the response silently: neither data nor an
                // error reaches the page.
                if (null != feed && getMvpView() != null) {
                    if (feed.getCode().equals("0")) {
                        if (isList) {
                            getMvpView().addData((SiteListFeed) feed);
                        } else {
                            getMvpView().succeed(feed);
                        }
                    } else {
                        // The server msg is passed as both arguments of showErrorMsg; transport
                        // failures below are passed the same way.
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getMvpView() != null) {
                    getMvpView().showErrorMsg(msg, msg);
                }
            }

            @Override
            public void onFinished() {
                // onStart below is empty, so this presenter hides the loading state but never
                // shows it itself.
                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }
}
