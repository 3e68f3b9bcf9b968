/*
 * Supplies the forgotten-password request as an Observable by forwarding the URL and parameter map
 * unchanged to a service created once per model instance.
 */
package quataza.app.com.account.model;

import business.com.lib_base.base.BaseFeed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.interfaces.IUserInfoService;

public class ForgetPasswordModel extends ForgetPasswordAbstractModel {
    
    private IUserInfoService service = createService(IUserInfoService.class);
    
    @Override
    public Observable<BaseFeed> forgetPassword(String url, Map<String, String> map) {
        return service.forgetPassword(url, map);
    }
}
