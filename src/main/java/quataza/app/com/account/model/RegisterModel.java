/*
 * Forwards a registration request's URL and parameter map to a service made once per instance,
 * returning its BaseFeed Observable untouched.
 */
package quataza.app.com.account.model;

import business.com.lib_base.base.BaseFeed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.interfaces.IRegisterService;

public class RegisterModel extends RegisterAbstractModel {

    private IRegisterService service = createService(IRegisterService.class);

    @Override
    public Observable<BaseFeed> register(String url, Map<String, String> map) {
        return service.register(url, map);
    }
}
