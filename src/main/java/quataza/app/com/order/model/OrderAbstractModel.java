/*
 * Declares, as abstract methods, the network requests of the order screens. Each one takes a
 * request path and a map of string parameters and returns an RxJava Observable of the parsed
 * reply. Seven of the replies come wrapped in the generic Feed around a bean. The merchant list,
 * order list and coupon sites use their own feed types instead. OrderModel supplies the bodies and
 * OrderPresenter subscribes to the results.
 */
package quataza.app.com.order.model;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.model.BaseMvpModel;

import java.util.Map;

import rx.Observable;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.bean.OrderPayInfoBean;

@SuppressWarnings("All")
public abstract class OrderAbstractModel extends BaseMvpModel {

    /**
     * The three CommonFeed requests share one reply type, so the presenter tells their success
     * from their errors only by the code it inspects.
     */
    public abstract Observable<Feed<CommonFeed>> getPrintTicket(String path, Map<String, String> params);

    public abstract Observable<Feed<CommonFeed>> getOrderCheck(String path, Map<String, String> params);

    public abstract Observable<Feed<CommonFeed>> getCheckChargeWait(String path, Map<String, String> params);

    public abstract Observable<Feed<ChargeInfoBean>> getChargeInfo(String path, Map<String, String> params);

    public abstract Observable<Feed<ChargeingInfoBean>> getChargeingInfo(String path, Map<String, String> params);

    public abstract Observable<Feed<OrderPayInfoBean>> getChargeingStop(String path, Map<String, String> params);

    public abstract Observable<Feed<OrderDetailInfoBean>> getOrderDetailInfo(String path, Map<String, String> params);

    public abstract Observable<OperatorFeed> getChargeMerchantList(String path, Map<String, String> params);

    public abstract Observable<OrderListFeed> getOrderList(String path, Map<String, String> params);

    public abstract Observable<SiteListFeed> getCouponSites(String path, Map<String, String> params);
}
