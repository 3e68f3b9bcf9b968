/*
 * Retrofit declarations for orders and charging; every method posts map as form fields to the full
 * address in url and returns an Rx Observable. Single results are wrapped in Feed with a specific
 * bean, while lists use their own feed types: OperatorFeed, OrderListFeed and SiteListFeed.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.Feed;

import java.util.Map;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.bean.OrderPayInfoBean;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 订单与充电接口
 */
public interface IOrderService {

    /**
     * The first three calls return a generic Feed<CommonFeed>, so each caller reads its result
     * from those shared fields.
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getPrintTicket(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getOrderCheck(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getCheckChargeWait(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<ChargeInfoBean>> getChargeInfo(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<ChargeingInfoBean>> getChargeingInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Stopping a charge answers with OrderPayInfoBean, so the caller gets payment details from the
     * stop call itself.
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<OrderPayInfoBean>> getChargeingStop(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<OrderDetailInfoBean>> getOrderDetailInfo(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<OperatorFeed> getChargeMerchantList(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<OrderListFeed> getOrderList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Returns the same SiteListFeed type as ISiteListService.getList, so coupon sites can be shown
     * with SiteAdapter.
     */
    @FormUrlEncoded
    @POST
    Observable<SiteListFeed> getCouponSites(@Url String url, @FieldMap Map<String, String> map);
}
