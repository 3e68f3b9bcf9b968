/*
 * Retrofit declaration that posts map as form fields to url; verifyUser's reply is a bare
 * BaseFeed, so success is read from its code.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface IVerifyService {

    @FormUrlEncoded
    @POST
    Observable<BaseFeed> verifyUser(@Url String url, @FieldMap Map<String, String> map);
}
