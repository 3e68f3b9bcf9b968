/*
 * Declares the shared calls as Observables, each taking a request path and a parameter map. The
 * mobile check, agreement, version and tips answers carry CommonFeed data, while the SMS code
 * answer is a bare BaseFeed.
 */
package quataza.app.com.common.model;

import java.util.Map;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.model.BaseMvpModel;
import quataza.app.com.common.bean.CommonFeed;
import rx.Observable;

/**
 * 通用接口：手机号检查、验证码、协议、版本、提示信息
 */
public abstract class CommonAbstractModel extends BaseMvpModel {
    public abstract Observable<Feed<CommonFeed>> getCheckMobile(String path, Map<String, String> params);

    public abstract Observable<BaseFeed> verificationCode(String path, Map<String, String> params);

    public abstract Observable<Feed<CommonFeed>> getAgreement(String path, Map<String, String> params);

    public abstract Observable<Feed<CommonFeed>> getVersionInfo(String path, Map<String, String> params);

    public abstract Observable<Feed<CommonFeed>> getTipsInfo(String path, Map<String, String> params);
}
