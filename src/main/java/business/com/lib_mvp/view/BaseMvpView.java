/*
 * Callbacks a page implements for its presenter: loading states, messages, response results,
 * isActive and close. Presenters reach the page through getMvpView.
 */
package business.com.lib_mvp.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

/**
 * 页面（View 层）的公共方法，Presenter 通过它回调页面
 */
public interface BaseMvpView {
    void showLoading();

    void showLoading(String msg);

    void showLoading(String msg, int progress);

    void hideLoading();

    void showErrorMsg(String msg, String detail);

    void showMsg(String msg);

    void succeed(BaseFeed feed);

    void responseSucceed(Feed feed);

    boolean isActive();

    void close();
}
