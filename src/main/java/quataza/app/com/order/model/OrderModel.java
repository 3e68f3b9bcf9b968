/*
 * Implements each order request by passing the path and parameter map unchanged to an
 * IOrderService and returning its Observable as is. It adds no caching, retry or reply checking.
 * All reading of reply codes happens in OrderPresenter, which creates its own OrderModel
 * instances.
 */
package quataza.app.com.order.model;

import business.com.lib_base.base.Feed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.interfaces.IOrderService;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.bean.OrderPayInfoBean;

public class OrderModel extends OrderAbstractModel {

    /**
     * Obtained through the inherited createService during field initialisation, so it is ready
     * before any method can be called; the field is never reassigned.
     */
    private IOrderService service = createService(IOrderService.class);

    @Override
    public Observable<Feed<CommonFeed>> getPrintTicket(String path, Map<String, String> params) {
        // The caller chooses the endpoint through path on every call, and nothing is added to
        // params here, so any keys a request needs must already be in the map.
        return service.getPrintTicket(path, params);
    }

    @Override
    public Observable<Feed<CommonFeed>> getOrderCheck(String path, Map<String, String> params) {
        return service.getOrderCheck(path, params);
    }

    @Override
    public Observable<Feed<CommonFeed>> getCheckChargeWait(String path, Map<String, String> params) {
        return service.getCheckChargeWait(path, params);
    }

    @Override
    public Observable<Feed<ChargeInfoBean>> getChargeInfo(String path, Map<String, String> params) {
        return service.getChargeInfo(path, params);
    }

    @Override
    public Observable<Feed<ChargeingInfoBean>> getChargeingInfo(String path, Map<String, String> params) {
        return service.getChargeingInfo(path, params);
    }

    @Override
    public Observable<Feed<OrderPayInfoBean>> getChargeingStop(String path, Map<String, String> params) {
        return service.getChargeingStop(path, params);
    }

    @Override
    public Observable<Feed<OrderDetailInfoBean>> getOrderDetailInfo(String path, Map<String, String> params) {
        return service.getOrderDetailInfo(path, params);
    }

    @Override
    public Observable<OperatorFeed> getChargeMerchantList(String path, Map<String, String> params) {
        return service.getChargeMerchantList(path, params);
    }

    @Override
    public Observable<OrderListFeed> getOrderList(String path, Map<String, String> params) {
        return service.getOrderList(path, params);
    }

    @Override
    public Observable<SiteListFeed> getCouponSites(String path, Map<String, String> params) {
        return service.getCouponSites(path, params);
    }
}
