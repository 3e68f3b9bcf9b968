/*
 * Retrofit declarations for login and binding a third-party account; both post map as form fields
 * to url and answer with Feed<LoginFeed>, so one result handler can serve both.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.Feed;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

import quataza.app.com.account.bean.LoginFeed;

public interface ILoginService {

    @FormUrlEncoded
    @POST
    Observable<Feed<LoginFeed>> login(@Url String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<Feed<LoginFeed>> bindThirdparty(@Url String url, @FieldMap Map<String, String> map);
}
