/*
 * Declares the order-screen actions a view can trigger, each taking a request path and a string
 * parameter map. They return nothing, because results are delivered to the attached IOrderMvpView
 * instead.
 */
package quataza.app.com.order.presenter;

import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.Map;

import quataza.app.com.order.view.IOrderMvpView;

@SuppressWarnings("All")
public abstract class OrderAbstractPresenter extends BaseMvpPresenter<IOrderMvpView> {

    public abstract void getPrintTicket(String path, Map<String, String> params);

    public abstract void getOrderCheck(String path, Map<String, String> params);

    public abstract void getCheckChargeWait(String path, Map<String, String> params);

    public abstract void getChargeInfo(String path, Map<String, String> params);

    public abstract void getChargeingInfo(String path, Map<String, String> params);

    public abstract void getChargeingStop(String path, Map<String, String> params);

    public abstract void getOrderDetailInfo(String path, Map<String, String> params);

    public abstract void getChargeMerchantList(String path, Map<String, String> params);

    public abstract void getOrderList(String path, Map<String, String> params);

    /**
     * The one action with no matching request in OrderAbstractModel; OrderPresenter serves it from
     * a different model.
     */
    public abstract void getTipsInfo(String path, Map<String, String> params);

    public abstract void getCouponSites(String path, Map<String, String> params);
}
