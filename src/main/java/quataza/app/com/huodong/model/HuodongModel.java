/*
 * Thin layer between HuodongPresenter and the Retrofit service that returns the service's
 * Observable without transforming it.
 */
package quataza.app.com.huodong.model;

import business.com.lib_mvp.model.BaseMvpModel;

import java.util.Map;

import rx.Observable;

import quataza.app.com.huodong.bean.HuodongFeed;
import quataza.app.com.interfaces.IHuodongService;

/**
 * Forwards the article list request to IHuodongService; url and map pass through unchanged.
 */
public class HuodongModel extends BaseMvpModel {

    /**
     * Built once when the model is created, so every getList call reuses the same service.
     */
    private IHuodongService service = createService(IHuodongService.class);

    public Observable<HuodongFeed> getList(String url, Map<String, String> map) {
        return service.getList(url, map);
    }
}
