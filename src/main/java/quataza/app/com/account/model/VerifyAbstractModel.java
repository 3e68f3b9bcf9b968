/*
 * Model contract for user verification: a path and parameters go in, and an Observable of the bare
 * server answer comes out.
 */
package quataza.app.com.account.model;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_mvp.model.BaseMvpModel;

import java.util.Map;

import rx.Observable;

public abstract class VerifyAbstractModel extends BaseMvpModel {

    public abstract Observable<BaseFeed> verifyUser(String url, Map<String, String> map);
}
