/*
 * View contract for order screens. It adds addData, through which a pile lookup result reaches the
 * screen.
 */
package quataza.app.com.order.view;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.order.bean.ChargeInfoBean;

/**
 * 订单相关页面：除公共回调外，接收充电桩信息
 */
public interface IOrderMvpView extends BaseMvpView {

    void addData(Feed<ChargeInfoBean> feed);
}
