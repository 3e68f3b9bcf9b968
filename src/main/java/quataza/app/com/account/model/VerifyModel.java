/*
 * Passes user-verification requests straight to a service created with the model, returning the
 * service's BaseFeed Observable without transformation.
 */
package quataza.app.com.account.model;

import business.com.lib_base.base.BaseFeed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.interfaces.IVerifyService;

public class VerifyModel extends VerifyAbstractModel {

    IVerifyService service = createService(IVerifyService.class);

    @Override
    public Observable<BaseFeed> verifyUser(String url, Map<String, String> map) {
        return service.verifyUser(url, map);
    }
}
