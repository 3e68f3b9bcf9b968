/*
 * Retrofit declarations for shared requests; each posts the entries of map as form fields to the
 * full address in url, so one method can serve several endpoints. Responses come back as Rx
 * Observables, mostly Feed<CommonFeed> wrappers, while verificationCode returns only BaseFeed's
 * code and msg. Retrofit rejects a map that holds a null value.
 */
package quataza.app.com.interfaces;

import java.util.Map;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import quataza.app.com.common.bean.CommonFeed;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 通用接口
 */
public interface ICommonService {
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getCheckMobile(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BaseFeed> verificationCode(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getAgreement(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getVersionInfo(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getTipsInfo(@Url String url, @FieldMap Map<String, String> map);
}
