/*
 * Runs the three map requests through MapListModel and reports results to the attached view. Each
 * method hands the model's Observable to addSubscription with an ApiCallBack: a response whose
 * code is the string "0" is passed to the matching view method, any other code shows the response
 * message, and a transport failure shows the failure message. onFinished hides the loading
 * indicator, and onStart does nothing.
 */
package quataza.app.com.map.presenter;

import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;

import java.util.Map;

import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.model.MapListAbstractModel;
import quataza.app.com.map.model.MapListModel;

public class MapListPresenter extends MapListAbstractPresenter {
    private MapListAbstractModel mModel;
    /**
     * The presenter always builds its own MapListModel, so the concrete model cannot be swapped in
     * through the constructor.
     */
    public MapListPresenter() {
        mModel = new MapListModel();
    }

    /**
     * Empty: requests start only when getList, getSiteInfo or getStationList is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void getList(final String url, Map<String,String> map) {
        addSubscription(mModel.getList(url, map), new ApiCallBack<MapFeed>() {
            @Override
            public void onSuccess(MapFeed mapFeed) {
                // A null response is dropped without calling the view; getCode() must be non-null,
                // since equals is called on it.
                if(null!=mapFeed){
                    if (mapFeed.getCode().equals("0")){
                        getMvpView().addData(mapFeed);
                    }else {
                        // The server message is passed as both arguments of showErrorMsg, as in
                        // every error path here.
                        getMvpView().showErrorMsg(mapFeed.getMsg(),mapFeed.getMsg());
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                getMvpView().showErrorMsg(msg, msg);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void getSiteInfo(String url, Map<String, String> map) {
        addSubscription(mModel.getSiteInfo(url, map), new ApiCallBack<Feed<SiteInfoBean>>() {
            @Override
            public void onSuccess(Feed<SiteInfoBean> bean) {
                if (null != bean) {
                    // Success passes the whole Feed wrapper, not just the SiteInfoBean, to
                    // addSiteInfoData.
                    if (bean.getCode().equals("0")) {
                        getMvpView().addSiteInfoData(bean);
                    }else{
                        getMvpView().showErrorMsg(bean.getMsg(),bean.getMsg());
                    }

                }

            }

            @Override
            public void onFailure(String msg) {
                getMvpView().showErrorMsg(msg, msg);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 获取充电站列表
     */

    @Override
    public void getStationList(String url, Map<String, String> map) {
        // Same flow as getList, but success goes to addStationData.
        addSubscription(mModel.getStationList(url, map), new ApiCallBack<StationFeed>() {
            @Override
            public void onSuccess(StationFeed stationFeed) {
                if (null != stationFeed) {
                    if (stationFeed.getCode().equals("0")){
                        getMvpView().addStationData(stationFeed);
                    }else {
                        getMvpView().showErrorMsg(stationFeed.getMsg(), stationFeed.getMsg());
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                getMvpView().showErrorMsg(msg, msg);
            }

            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }

            @Override
            public void onStart() {
            }
        });
    }
}
