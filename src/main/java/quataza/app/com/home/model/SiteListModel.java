/*
 * Implements each station request by passing url and map unchanged to ISiteListService, so every
 * method returns that service's Observable as is.
 */
package quataza.app.com.home.model;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.Map;

import rx.Observable;

import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoFeed;
import quataza.app.com.interfaces.ISiteListService;

public class SiteListModel extends SiteListAbstractModel {
    private ISiteListService service;

    public SiteListModel() {
        // createService comes from BaseMvpModel; the service is built once here and shared by all
        // four methods for the model's lifetime.
        this.service = createService(ISiteListService.class);
    }

    @Override
    public Observable<SiteListFeed> getList(String url, Map<String, String> map) {
        // Retrofit Observables are cold, so no request runs until something subscribes to the
        // returned value.
        return service.getList(url, map);
    }

    @Override
    public Observable<Feed<ServiceInfoBean>> getServiceInfo(String url, Map<String, String> map) {
        return service.getServiceInfo(url, map);
    }

    @Override
    public Observable<SiteUseinfoFeed> getSiteUseinfoList(String url, Map<String, String> map) {
        return service.getSiteUseinfoList(url, map);
    }

    @Override
    public Observable<BaseFeed> commit(String url, Map<String, String> map) {
        return service.commit(url, map);
    }
}
