/*
 * Implements the shared calls by passing each one unchanged to a service proxy, so the path chosen
 * by the caller decides which endpoint is reached. No method adds parameters, maps results or
 * handles errors; the presenter receives the service's Observable as it is.
 */
package quataza.app.com.common.model;

import java.util.Map;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.interfaces.ICommonService;
import rx.Observable;

/**
 * 通用接口的 Model：把路径和参数原样交给 ICommonService
 */
public class CommonModel extends CommonAbstractModel {

    /**
     * Created once per model by BaseMvpModel.createService when the model is constructed, and
     * shared by all five methods.
     */
    private ICommonService service = createService(ICommonService.class);

    @Override
    public Observable<Feed<CommonFeed>> getCheckMobile(String path, Map<String, String> params) {
        return service.getCheckMobile(path, params);
    }

    @Override
    public Observable<BaseFeed> verificationCode(String path, Map<String, String> params) {
        return service.verificationCode(path, params);
    }

    @Override
    public Observable<Feed<CommonFeed>> getAgreement(String path, Map<String, String> params) {
        return service.getAgreement(path, params);
    }

    @Override
    public Observable<Feed<CommonFeed>> getVersionInfo(String path, Map<String, String> params) {
        return service.getVersionInfo(path, params);
    }

    @Override
    public Observable<Feed<CommonFeed>> getTipsInfo(String path, Map<String, String> params) {
        return service.getTipsInfo(path, params);
    }
}
