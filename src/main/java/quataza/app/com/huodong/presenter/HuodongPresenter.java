/*
 * Starts the article request through HuodongModel and drives the view from the callback: show
 * loading on start, then either data or an error message, then hide loading.
 */
package quataza.app.com.huodong.presenter;

import business.com.lib_base.network.ApiCallBack;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.huodong.bean.HuodongFeed;
import quataza.app.com.huodong.model.HuodongModel;
import quataza.app.com.huodong.view.HuodongMvpView;

/**
 * Activity articles: a page of them reaches the view through addData; other codes show the server's msg.
 */
public class HuodongPresenter extends BaseMvpPresenter<HuodongMvpView> {

    private HuodongModel model = new HuodongModel();

    public void getList(String url, Map<String, String> map) {
        addSubscription(model.getList(url, map), new ApiCallBack<HuodongFeed>() {
            @Override
            public void onStart() {
                // Paired with hideLoading in onFinished, so the loading state opens and closes
                // around each request.
                getMvpView().showLoading();
            }

            @Override
            public void onSuccess(HuodongFeed feed) {
                // Comparing with "0".equals sends a null code to the error branch instead of
                // throwing.
                if ("0".equals(feed.getCode())) {
                    getMvpView().addData(feed);
                } else {
                    getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                // Transport failures pass the same text twice, matching how server errors are
                // shown above.
                getMvpView().showErrorMsg(message, message);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }
}
