/*
 * Model contract for login and third-party binding. Both return an Observable of a Feed carrying
 * LoginFeed, the session the app stores after success.
 */
package quataza.app.com.account.model;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.model.BaseMvpModel;

import java.util.Map;

import rx.Observable;

import quataza.app.com.account.bean.LoginFeed;

public abstract class LoginAbstractModel extends BaseMvpModel {

    public abstract Observable<Feed<LoginFeed>> login(String url, Map<String, String> map);

    public abstract Observable<Feed<LoginFeed>> bindThirdparty(String url, Map<String, String> map);
}
