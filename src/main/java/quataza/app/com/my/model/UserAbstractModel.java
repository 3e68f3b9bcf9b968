/*
 * Declares the user requests as RxJava 1 Observables. Each takes a request path and a parameter
 * map, so one method can serve several endpoints; for example, getRecordList backs both the
 * comment list and the feedback list. Replies without data use BaseFeed, and replies with data use
 * Feed or a dedicated feed class.
 */
package quataza.app.com.my.model;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.model.BaseMvpModel;

import java.util.List;
import java.util.Map;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.RecordBean;
import quataza.app.com.my.bean.UserInfoBean;
import rx.Observable;

public abstract class UserAbstractModel extends BaseMvpModel {

    public abstract Observable<Feed<UserInfoBean>> getUserInfo(String path, Map<String, String> params);

    public abstract Observable<Feed<CommonFeed>> getPayInfo(String path, Map<String, String> params);

    public abstract Observable<BaseFeed> getPayResult(String path, Map<String, String> params);

    public abstract Observable<CouponBeanFeed> getCouponList(String path, Map<String, String> params);

    public abstract Observable<BaseFeed> logout(String path, Map<String, String> params);

    public abstract Observable<Feed<List<RecordBean>>> getRecordList(String path, Map<String, String> params);
}
