/*
 * Shows a paged list of stations from the favorite-list endpoint, requested with the device
 * position that AMap location reports. onCreateView binds the views and makes this fragment the
 * map's location source, so the map calls activate, which creates and starts the location client.
 * On the first successful fix, onLocationChanged stores the coordinates, broadcasts them, calls
 * getData and stops locating; onResume starts locating again, after a runtime permission check
 * where one is needed. getData sends paging and position through the presenter, whose response
 * arrives in addData. addData replaces the list on refresh and appends on load-more. Tapping a
 * row's right side stores that station and opens a map picker, and onSelectMap then launches an
 * external navigation app for it.
 */
package quataza.app.com.home.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.activity.SiteDetailActivity;
import quataza.app.com.home.adapter.SiteAdapter;
import quataza.app.com.home.bean.FilterBean;
import quataza.app.com.home.bean.FilterParam;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.MapNaviDialogFragment;
import quataza.app.com.view.popmenu.SiteFilterPopMenu;

@CreatePresenter(SiteListPresenter.class)
public class SiteCollectFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView,
        MapNaviDialogFragment.OnSelectMapListener, SiteFilterPopMenu.DialogTwoButtonCallBack,OnRefreshListener, OnLoadMoreListener, LocationSource, AMapLocationListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @Bind(R.id.refresh)
    SwipeToLoadLayout mLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_filter)
    ImageView iv_filter;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.line_all)
    View line_all;
    @Bind(R.id.tv_taxi)
    TextView tv_taxi;
    @Bind(R.id.tv_ParkingFree)
    TextView tv_ParkingFree;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    private LinearLayoutManager mLayoutManager;
    private List<SiteInfoBean> mData = new ArrayList<>();
    private SiteAdapter mAdapter;
    /**
     * Paging state: pageNo is the 1-based page sent as pageNum. lastPageSize is the size of the
     * last response. isPull is true when the next response should replace the list and false when
     * it should be appended.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int lastPageSize = 0;
    private boolean isLoadMore = false;
    private boolean isPull = true;
    private String keyWord = "";
    /**
     * Both stay empty strings until the first successful fix, so a request or detail launch made
     * earlier sends empty coordinates.
     */
    private String longitude = "";
    private String latitude = "";
    private FilterParam filterParam = new FilterParam("", "", "", "", "", "", "", "", "", "", "", "");
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while this is
     * null.
     */
    private OnLocationChangedListener mListener;//定位监听器
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLng gpspointLatLng;
    boolean useMoveToLocationWithMapMode = true;
    private MapView mapView;
    private AMap aMap;
    private SiteFilterPopMenu popMenu;
    private static final int MMP_PERMISSIONS_REQUEST_CODE = 160;
    private static final int PERMISSON_REQUESTCODE = 0;
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Starts true. It becomes false after a permission denial or after the first data arrives, and
     * from then on onResume calls startLocation directly without checking permissions.
     */
    private boolean isNeedCheck = true;
    private List<FilterBean> mcarData = new ArrayList<>();
    private List<FilterBean> mlocationData = new ArrayList<>();
    private List<FilterBean> mserviceData = new ArrayList<>();
    private boolean isNeedNet = false;
    private boolean isSelectedTaxi = false;
    private boolean isSelecteParkingFree = false;
    /**
     * The station whose right-hand button was last tapped; the goTo methods read its coordinates.
     */
    private SiteInfoBean naviMapInfoBean = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sitecollect, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs rootView to be inflated first, because the fields are looked up inside it.
        ButterKnife.bind(this, rootView);
        initMapView(savedInstanceState, rootView);
        return rootView;
    }
    private void initMapView(Bundle savedInstanceState, View view) {
        mapView = view.findViewById(R.id.map);// 获取地图控件引用
        // The MapView must get onCreate before getMap is used; onResume, onPause and onDestroy are
        // forwarded to it as well.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
    }
    private void init() {
        // The null check keeps the map and its location layer from being set up more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMapLocation();
        }
    }
    private void setUpMapLocation() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        // Registering this as the LocationSource makes the map call activate and deactivate here,
        // and that is where the location client is created.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mapView != null)
            mapView.onResume();
        useMoveToLocationWithMapMode = true;
        // Runtime permissions only exist from API 23 on. Earlier versions skip the check and start
        // locating at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }else{
                startLocation();
            }
        }else{
            startLocation();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mapView != null)
            mapView.onPause();
        // Locating stops while the fragment is paused; onResume restarts it.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        useMoveToLocationWithMapMode = false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and isPull makes addData replace the current
        // list.
        pageNo = 1;
        isPull = true;
        getData();
    }


    @Override
    public void onLoadMore() {
        // isPull false makes addData append the next page instead of replacing the list.
        isPull = false;
        // lastPageSize holds the item count of the last response, so another page
        // is requested only when the last one came back full. With pageSize 10, a 10-item response
        // allows the next page; a 7-item response shows "no more data" instead.
        if(lastPageSize >= pageSize){
            pageNo++;
            getData();
        }else{
            ToastUtil.showShort(getContext(), "暂无更多数据");
            // No request is sent in this branch, so the load-more indicator has to be stopped
            // here.
            mLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        // setData fills this menu later, so it relies on popMenu being created here first.
        popMenu = new SiteFilterPopMenu(getActivity(),this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity()); // 创建一个线性布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator()); //设置RecyclerView 的Item动画，要继承DefaultItemAnimator
        mAdapter = new SiteAdapter(getActivity().getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter); //设置适配器
        mAdapter.setOnItemClickListener(new SiteAdapter.onItemClickListener() {
            @Override
            public void onLeftItemClick(View view, int position) {
            }

            @Override
            public void onRightItemClick(View view, int position) {
                // The station is stored before the dialog opens, because the chosen map only comes
                // back later through onSelectMap.
                naviMapInfoBean = mData.get(position);
                if(naviMapInfoBean != null) {
                    MapNaviDialogFragment.
                            newInstance().setOnSelectMapListener(SiteCollectFragment.this).
                            show(getFragmentManager(), "");
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // A non-empty stored sessionId counts as logged in; otherwise the user is sent to
                // the login screen instead of the detail page.
                if (isLogin()) {
                    SiteInfoBean infoBean = mData.get(position);
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    // The current coordinate strings go along with the station ids, so they are
                    // empty if no fix has arrived yet.
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("operatorId", infoBean.getOperatorId());//运营商编号
                    intent.putExtra("stationId", infoBean.getStationId());//站点编号
                    startActivity(intent);
                } else {
                    jumpToLoginActivity();
                }
            }

            @Override
            public void onBtnClick(View view, int position) {
            }

            @Override
            public void onBtnCancelClick(View view, int position) {
            }
        });
        mLoadLayout.setOnRefreshListener(this); // 刷新
        mLoadLayout.setOnLoadMoreListener(this); // 加载更多
    }
    @Override
    public void hideSerchIcon(boolean isHideSerch) {
    }
    @Override
    protected void setData() {
        // Builds the three option lists for the filter menu. The two car types and the two
        // location entries all use id 10, with the first entry of each selected.
        FilterBean taxiBean = new FilterBean();
        taxiBean.setCityid(10);
        taxiBean.setSelected(true);
        taxiBean.setCityname("出租车");
        mcarData.add(taxiBean);

        FilterBean logisticsBean = new FilterBean();
        logisticsBean.setCityid(10);
        logisticsBean.setSelected(false);
        logisticsBean.setCityname("物流车");
        mcarData.add(logisticsBean);

        // Runs for i = 1 to 7 and adds seven service entries with ids 1 to 7. Only id 1 is
        // selected and has its own label; ids 2 to 7 share one label.
        for(int i = 1; i < 8; i++){
            if(i == 1){
                FilterBean serviceBean = new FilterBean();
                serviceBean.setCityid(i);
                serviceBean.setSelected(true);
                serviceBean.setCityname("免费停车");
                mserviceData.add(serviceBean);
            }else{
                FilterBean serviceBean = new FilterBean();
                serviceBean.setCityid(i);
                serviceBean.setSelected(false);
                serviceBean.setCityname("休息室");
                mserviceData.add(serviceBean);
            }

        }

        FilterBean aboveGroundBean = new FilterBean();
        aboveGroundBean.setCityid(10);
        aboveGroundBean.setSelected(true);
        aboveGroundBean.setCityname("地上");
        mlocationData.add(aboveGroundBean);

        FilterBean undergroundBean = new FilterBean();
        undergroundBean.setCityid(10);
        undergroundBean.setSelected(false);
        undergroundBean.setCityname("地下");
        mlocationData.add(undergroundBean);

        // The lists are handed to the menu only after all three are complete.
        popMenu.setData(mcarData,mlocationData,mserviceData);
    }
    @OnClick({R.id.ll_filter,R.id.tv_taxi,R.id.tv_ParkingFree,R.id.tv_looksites})
    public void onClick(View v) {
        // tv_ParkingFree has an empty case, and tv_taxi, though routed here, has no case, so
        // neither click does anything.
        switch (v.getId()) {
            case R.id.tv_looksites:
                // Uses the same broadcast action as onLocationChanged. Code "2" with no
                // coordinates lets the receiver tell this request apart from a location update,
                // which uses code "1".
                Intent intent = new Intent("quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED");
                intent.putExtra("code","2");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.tv_ParkingFree:
                break;
            case R.id.ll_filter:
                // The check keeps the menu from being shown again while it is already open.
                if(!popMenu.getPopupWindow().isShowing()){
                    popMenu.showAsDropDown(line_all);
                }
                break;
        }
    }

    @Override
    public void addData(SiteListFeed feed) {
        // The empty view is hidden first and shown again only when a refresh returns nothing.
        ll_empty.setVisibility(View.GONE);
        // Once data has arrived, later resumes skip the permission check.
        isNeedCheck = false;
        onComplete(mLoadLayout);
        // This is the number of items in this response, or 0 when the list is null. onLoadMore
        // compares it with pageSize.
        lastPageSize = feed.getData() != null ? feed.getData().size() : 0;
        // Four outcomes. A non-empty refresh replaces the list, and a non-empty load-more appends
        // to it. An empty or null refresh clears the list and shows the empty view. An empty or
        // null load-more leaves the list as it is. For example, if page 3 returns 0 items, the
        // list is unchanged and lastPageSize becomes 0, so the next load-more only shows a toast.
        if(feed.getData() != null){
            if(feed.getData().size() > 0){
                if(isPull){
                    mAdapter.clear();
                    mAdapter.addAll(feed.getData());
                }else{
                    mAdapter.addAll(feed.getData());
                }
            }else{
                if(isPull){
                    ll_empty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                }
            }
        }else{
            if(isPull){
                ll_empty.setVisibility(View.VISIBLE);
                mAdapter.clear();
            }
        }
    }

    private void getData(){
        // The stored sessionId is passed with the map to SignUtils.getParams, and its result is
        // what the presenter sends.
        String token = new DataManagementCenter(getActivity()).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        // For the second page with the default size, this sends pageNum "2" and pageSize "10".
        map.put("pageNum", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        getMvpPresenter().getList("rest/app/v3/station/favorite/list", SignUtils.getParams(map,token));
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the map layer is active, meaning activate has run and
        // deactivate has not.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                gpspointLatLng = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                // Coordinates are kept as strings because they are only used as request parameters
                // and intent extras.
                latitude = String.valueOf(gpspointLatLng.latitude);
                longitude = String.valueOf(gpspointLatLng.longitude);
                if(gpspointLatLng != null) {
                    Intent intent = new Intent("quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED");
                    intent.putExtra("code","1");
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    getActivity().sendBroadcast(intent);
                    // Data is requested only after the coordinates are set. Stopping the client
                    // afterwards means each start yields one fix and one request, instead of a new
                    // one every 5000 ms.
                    getData();
                    mlocationClient.stopLocation();

                }
            } else {
                // A failed fix is only logged. No request is made, and the client keeps trying at
                // its interval until the fragment pauses.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this.getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(5000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
    /**
     * Reuses the client and option created in activate, so activate must already have run.
     */
    private void startLocation(){
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //打开定位
        mlocationClient.startLocation();
    }
    /**
     * Only the permissions that findDeniedPermissions returns are requested; if it returns none,
     * locating starts immediately.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            requestPermissions(needRequestPermissonList.
                    toArray(new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }else{
            startLocation();
        }
    }
    /**
     * A permission is added when it is not granted, or when the system says a rationale should be
     * shown. With both location permissions granted and no rationale, the list is empty.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        perm) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), perm)) {
                    needRequestPermissonList.add(perm);
                }
            }
        return needRequestPermissonList;
    }

    /**
     * Returns false at the first result that is not granted. An empty array returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // After a denial, isNeedCheck is set to false so the next onResume does not ask again but
        // calls startLocation directly.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }else{
                startLocation();
            }
        }
    }
    /**
     * 显示缺失权限提示
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside it. The negative button only closes
        // it, and the positive button opens the app's system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限提示");
        builder.setMessage("请到应用设置里为该应用设置定位权限!");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings page is chosen by the current process name, which for the app's main
        // process is its package name. An empty name gives "package:".
        Uri uri = Uri.parse("package:" + getAppProcessName(getActivity()));
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onSelectMap(int which) {
        if(which == 0){
            goToGaodeMap();
        }else if(which == 1){
            goToBaiduMap();
        }else if(which == 2){
            goToTencentMap();
        }
    }
    /***启动高德系统地图进行导航***/
    private void goToGaodeMap() {
        // Each goTo method first checks that its target package is installed. If not, it shows a
        // toast and returns without starting anything.
        if (!isInstalled("com.autonavi.minimap")) {
            Toast.makeText(mActivity, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        // The station's latitude and longitude strings are parsed here, and Double.parseDouble
        // throws on null or non-numeric text.
        LatLng gcj_02 = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
        // The coordinates are used unchanged. dev and style are sent with the fixed values 0 and
        // 2.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append("amap")

                .append("&lat=").append(gcj_02.latitude)
                .append("&lon=").append(gcj_02.longitude)
                .append("&keywords=")
                .append("&dev=").append(0)
                .append("&style=").append(2);

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // setPackage restricts the intent to that one app.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /***启动百度系统地图进行导航***/
    private void goToBaiduMap() {
        if (!isInstalled("com.baidu.BaiduMap")) {
            Toast.makeText(mActivity, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng gcj_02 = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
        // Only this navigation route converts the point with GCJ2BD before building the URI; the
        // other two use it unchanged.
        LatLng bd_09ll = GCJ2BD(gcj_02);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("baidumap://map/direction?destination=latlng:").append(bd_09ll.latitude)
                .append(",").append(bd_09ll.longitude).append("|name:")
                .append("&mode=driving&src=")
                .append(getAppProcessName(getActivity()));
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    /***启动腾讯系统地图进行导航***/
    private void goToTencentMap(){
        if (!isInstalled("com.tencent.map")) {
            Toast.makeText(mActivity, "请先安装腾讯地图客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        LatLng gcj_02 = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=")
                .append(gcj_02.latitude).append(",").append(gcj_02.longitude)
                .append("&to=");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }

    /**
     * Finds this process by its pid in the running-process list and returns its name, or "" if no
     * entry matches.
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Scans every installed package for an exact name match; a null list counts as not installed.
     */
    private boolean isInstalled(String packageName) {
        PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 坐标系统（BD09）转（GCJ02）
     */
    public static LatLng BD2GCJ(LatLng bd_lat_lng) {
        double x = bd_lat_lng.longitude - 0.0065;
        double y = bd_lat_lng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double corLng = z * Math.cos(theta);
        double corLat = z * Math.sin(theta);
        return new LatLng(corLat, corLng);
    }

    /**
     * 坐标系统（GCJ02）转（BD09）
     */
    public static LatLng GCJ2BD(LatLng gcj_lat_lng) {
        double x = gcj_lat_lng.longitude;
        double y = gcj_lat_lng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double corLng = z * Math.cos(theta) + 0.0065;
        double corLat = z * Math.sin(theta) + 0.006;
        return new LatLng(corLat, corLng);
    }

    /**
     * The filter menu callbacks do nothing here, so choices made in the menu do not change the
     * request.
     */
    @Override
    public void onClose() {
    }

    @Override
    public void windowOutClick() {
    }

    @Override
    public void onMultiSelect(FilterParam filterParam) {
    }

    @Override
    public void leftClick(FilterParam filterParam) {

    }

    @Override
    public void rightClick(String max, String min) {

    }

    /**
     * Reads the same stored sessionId that getData sends.
     */
    private boolean isLogin() {
        String session = new DataManagementCenter(getActivity()).getDataString(DataType.sp, "sessionId");
        if (!TextUtils.isEmpty(session)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转登录页
     */
    public void jumpToLoginActivity() {
        // The session is cleared before the login screen opens. NEW_TASK together with CLEAR_TASK
        // replaces the current task with the login activity.
        new DataManagementCenter(getActivity().getApplicationContext()).addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Of the view callbacks the presenter can call, only addData has an effect; the rest do
     * nothing.
     */
    @Override
    public void succeed(BaseFeed baseFeed) {
    }

    @Override
    public void responseSucceed(Feed feed) {
    }

    @Override
    public void showErrorMsg(String code, String msg) {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading(String msg, int progress) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void addCityData(CityFeed cityFeed) {
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {
    }
}
