/*
 * Each call returns the service's Observable directly and adds no scheduling, retry or error
 * handling, so all of that is left to UserPresenter.
 */
package quataza.app.com.my.model;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.List;
import java.util.Map;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.interfaces.IUserInfoService;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.RecordBean;
import quataza.app.com.my.bean.UserInfoBean;
import rx.Observable;

/**
 * Pass-through model: every method forwards path and params unchanged to IUserInfoService.
 */
public class UserModel extends UserAbstractModel {

    /**
     * Created when the model is constructed, and UserPresenter makes one model per presenter.
     */
    private IUserInfoService service = createService(IUserInfoService.class);

    @Override
    public Observable<Feed<UserInfoBean>> getUserInfo(String path, Map<String, String> params) {
        // path is passed through unchanged, so the caller chooses the endpoint, such as
        // "rest/app/v3/user/preview".
        return service.getUserInfo(path, params);
    }

    @Override
    public Observable<Feed<CommonFeed>> getPayInfo(String path, Map<String, String> params) {
        return service.getPayInfo(path, params);
    }

    @Override
    public Observable<BaseFeed> getPayResult(String path, Map<String, String> params) {
        return service.getPayResult(path, params);
    }

    @Override
    public Observable<CouponBeanFeed> getCouponList(String path, Map<String, String> params) {
        return service.getCouponList(path, params);
    }

    @Override
    public Observable<BaseFeed> logout(String path, Map<String, String> params) {
        return service.logout(path, params);
    }

    @Override
    public Observable<Feed<List<RecordBean>>> getRecordList(String path, Map<String, String> params) {
        // Used by both the comment list and the feedback list, which differ only in path.
        return service.getRecordList(path, params);
    }
}
