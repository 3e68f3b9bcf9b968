/*
 * Shows charging stations on an AMap map around the user's position, plus a summary card for one
 * chosen station. setData starts a location request. onLocationChanged records the coordinates,
 * centres the map and requests the station list, which returns to addData as markers that each
 * carry their MapInfoBean. Tapping a marker, or a code "0" broadcast with a stationId, requests
 * station info, and addSiteInfoData fills and reveals the card; tapping the card opens
 * SiteDetailActivity. The cached latitude and longitude are forwarded to the search screen, the
 * detail screen and every info request.
 */
package quataza.app.com.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.map.activity.SearchMapActivity;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.MapInfoBean;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.presenter.MapListPresenter;
import quataza.app.com.map.view.IMapListMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 充电站地图：定位后在地图上标出附近充电站，点标记显示站点，点站点看详情；搜索选中的站点由
 * toRefreshMap 广播带回，地图移到该处并显示它
 */
@CreatePresenter(MapListPresenter.class)
public class MapNewFragment extends BaseFragment<IMapListMvpView, MapListPresenter> implements IMapListMvpView,
        AMap.OnMarkerClickListener, AMapLocationListener {

    private static final String ACTION_REFRESH_MAP = "quataza.app.com.toRefreshMap.intent.MESSAGE_RECEIVED";

    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private View ll_station;
    private TextView tv_stationName, tv_address, tv_avaliable;
    /**
     * These stay empty strings until a location fix succeeds. A failed fix leaves them empty, and
     * they are still sent to the server that way.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * This is the station last loaded by addSiteInfoData. The card click reads its operator and
     * station ids.
     */
    private SiteInfoBean station;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only code "0" is handled; a null or any other code is ignored.
            if ("0".equals(intent.getStringExtra("code"))) {
                // A missing or non-numeric coordinate makes parseDouble throw a
                // NullPointerException or a NumberFormatException, both RuntimeExceptions. The
                // broadcast is then dropped before the card is touched.
                try {
                    moveTo(Double.parseDouble(intent.getStringExtra("latitude")), Double.parseDouble(intent.getStringExtra("longitude")));
                } catch (RuntimeException e) {
                    return;
                }
                // The old card is hidden first, so a stale station is not shown at the new
                // position while info loads. Without a stationId, the card simply stays hidden.
                ll_station.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(intent.getStringExtra("stationId"))) {
                    getSiteInfo(intent.getStringExtra("operatorId"), intent.getStringExtra("stationId"));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        mapView = (MapView) rootView.findViewById(R.id.map);
        // MapView needs its lifecycle forwarded. This onCreate is matched by the onResume, onPause
        // and onDestroy forwards below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Marker taps are routed to onMarkerClick in this fragment.
        aMap.setOnMarkerClickListener(this);
        ll_station = rootView.findViewById(R.id.ll_station);
        tv_stationName = (TextView) rootView.findViewById(R.id.tv_stationName);
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        tv_avaliable = (TextView) rootView.findViewById(R.id.tv_avaliable);
        return rootView;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchMapActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });
        ll_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("operatorId", station.getOperatorId());
                intent.putExtra("stationId", station.getStationId());
                startActivity(intent);
            }
        });
        // Registered on the hosting activity and unregistered through it in onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_MAP));
    }

    @Override
    protected void setData() {
        // Listener registration and the start call happen here. onLocationChanged stops the client
        // on its first callback, so each setData call yields a single fix.
        mlocationClient = new AMapLocationClient(getActivity());
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }

    /**
     * 定位一次：成功时以当前位置为中心，失败时不带位置，然后加载站点
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // The client is stopped before anything else, so later fixes cannot trigger another list
        // request.
        mlocationClient.stopLocation();
        // On failure the previous coordinates are kept and the map is not moved, but the station
        // list is still requested.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            moveTo(location.getLatitude(), location.getLongitude());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        getMvpPresenter().getList("rest/app/v3/station/map", SignUtils.getParams(map, ""));
    }

    private void moveTo(double lat, double lng) {
        // Centres without animation at a fixed zoom of 14, whatever the current zoom is. The same
        // call is used for the user's fix and for broadcast positions.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14));
    }

    private void getSiteInfo(String operatorId, String stationId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", operatorId);
        map.put("stationId", stationId);
        // The current cached position is sent along, empty if there has been no fix yet. The
        // response is handled in addSiteInfoData.
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        getMvpPresenter().getSiteInfo("rest/app/v3/station/info", SignUtils.getParams(map, ""));
    }

    @Override
    public void addData(MapFeed feed) {
        // Clearing removes every marker before redrawing, so each load replaces the previous set.
        // With null data, the map is left with no markers.
        aMap.clear();
        if (feed.getData() == null) {
            return;
        }
        for (MapInfoBean bean : feed.getData()) {
            // Coordinates arrive as strings and are parsed here. Each marker's title shows the
            // free connector count, for example 空闲3.
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(bean.getStationLat()), Double.parseDouble(bean.getStationLng())))
                    .title("空闲" + bean.getConnectorAvaliable()));
            // Attaching the bean lets onMarkerClick recover the station ids without a separate
            // lookup table.
            marker.setObject(bean);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MapInfoBean bean = (MapInfoBean) marker.getObject();
        getSiteInfo(bean.getOperatorId(), bean.getStationId());
        // Returning true marks the click as consumed, so AMap skips its own default marker
        // handling.
        return true;
    }

    @Override
    public void addSiteInfoData(Feed<SiteInfoBean> feed) {
        station = feed.getData();
        if (station == null) {
            return;
        }
        tv_stationName.setText(station.getStationName());
        tv_address.setText(station.getPosition());
        // For example, 3 fast and 5 slow free connectors at distance 1.2 give "快充空闲 3  慢充空闲 5
        // 1.2km". An empty distance drops the last part.
        tv_avaliable.setText("快充空闲 " + station.getDirectAvaliable() + "  慢充空闲 " + station.getAlternatingAvaliable()
                + (TextUtils.isEmpty(station.getDistance()) ? "" : "  " + station.getDistance() + "km"));
        // The card is revealed only after all three text fields are filled.
        ll_station.setVisibility(View.VISIBLE);
    }

    @Override
    public void addStationData(StationFeed feed) {

    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void close() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map and the location client are released here rather than in onDestroyView. The
        // client is null if setData never ran, hence the check.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
