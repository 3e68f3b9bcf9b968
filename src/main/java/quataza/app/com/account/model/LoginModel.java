/*
 * Exposes login and third-party binding requests as Observables of login feeds, each forwarding
 * its URL and parameter map unchanged to one service instance created when the model is built.
 */
package quataza.app.com.account.model;

import business.com.lib_base.base.Feed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.interfaces.ILoginService;

public class LoginModel extends LoginAbstractModel {
    
    private ILoginService service = createService(ILoginService.class);
    
    @Override
    public Observable<Feed<LoginFeed>> login(String url, Map<String, String> map) {
        return service.login(url, map);
    }
    
    @Override
    public Observable<Feed<LoginFeed>> bindThirdparty(String url, Map<String, String> map) {
        return service.bindThirdparty(url, map);
    }
    
}
