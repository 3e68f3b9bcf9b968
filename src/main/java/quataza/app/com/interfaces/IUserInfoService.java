/*
 * Retrofit declarations for account requests; each posts map as form fields to the address in url
 * and returns an Rx Observable. forgetPassword, getPayResult and logout return a bare BaseFeed;
 * the others carry data, either inside Feed<T> or, for coupons, in CouponBeanFeed.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.List;
import java.util.Map;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.RecordBean;
import quataza.app.com.my.bean.UserInfoBean;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 用户相关接口：找回密码、个人信息、优惠券、订单支付、退出登录、我的评价和意见反馈
 */
public interface IUserInfoService {

    @FormUrlEncoded
    @POST
    Observable<BaseFeed> forgetPassword(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<UserInfoBean>> getUserInfo(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getPayInfo(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Returns only code and msg, so a payment result is judged by the code alone.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseFeed> getPayResult(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<CouponBeanFeed> getCouponList(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BaseFeed> logout(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Records arrive as a plain List inside Feed, not in a dedicated feed type.
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<List<RecordBean>>> getRecordList(@Url String url, @FieldMap Map<String, String> map);
}
