/*
 * Retrofit declaration that posts map as form fields to url and returns an Observable of
 * HuodongFeed; HuodongModel calls it.
 */
package quataza.app.com.interfaces;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

import quataza.app.com.huodong.bean.HuodongFeed;

public interface IHuodongService {

    @FormUrlEncoded
    @POST
    Observable<HuodongFeed> getList(@Url String url, @FieldMap Map<String, String> map);
}
