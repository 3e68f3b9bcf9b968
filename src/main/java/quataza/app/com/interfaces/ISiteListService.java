/*
 * Retrofit contract behind SiteListModel: each method posts map as form fields to url and returns
 * an Rx Observable. Response types differ per call, from SiteListFeed and SiteUseinfoFeed to
 * Feed<ServiceInfoBean>, while commit gets only BaseFeed's code and msg.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.Map;

import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoFeed;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 充电站列表、收藏、服务信息与使用情况、反馈与评价的接口
 */
public interface ISiteListService {

    @FormUrlEncoded
    @POST
    Observable<SiteListFeed> getList(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<ServiceInfoBean>> getServiceInfo(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<SiteUseinfoFeed> getSiteUseinfoList(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BaseFeed> commit(@Url String url, @FieldMap Map<String, String> map);
}
