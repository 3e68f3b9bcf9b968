/*
 * Lists stations around the device's position page by page, filtered by five toggle buttons and a
 * filter popup, and uses an embedded AMap map as the source of location fixes. Each successful fix
 * stores the coordinates, broadcasts them and calls onRefresh, which restarts location, resets to
 * page 1 and runs getData. getData turns the filter fields into signed parameters for the
 * presenter, whose reply lands in addData and replaces the list on a pull or appends to it on
 * load-more. Filter state is kept twice, in the string fields that getData reads and in
 * filterParam that the popup reads, so each path that changes a filter writes both and repaints
 * the buttons. Row taps open station details after a local login check, or pick an external map
 * app to navigate to the row's station.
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

/**
 * getData reaches the server through getMvpPresenter(), which the BaseFragment generics type as
 * SiteListPresenter; replies come back through the ISiteListMvpView methods below, mainly addData
 * and showErrorMsg.
 */
@CreatePresenter(SiteListPresenter.class)
public class SiteFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView,
        MapNaviDialogFragment.OnSelectMapListener, SiteFilterPopMenu.DialogTwoButtonCallBack, OnRefreshListener, OnLoadMoreListener, LocationSource, AMapLocationListener {


    /**
     * Filled by ButterKnife.bind in onCreateView through SiteFragment$$ViewBinder, and set back to
     * null by its unbind, so they may only be touched while the view exists.
     */
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh)
    SwipeToLoadLayout mLoadLayout;
    @Bind(R.id.iv_filter)
    ImageView iv_filter;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.line_all)
    View line_all;
    /**
     * Each of the five toggle TextViews has a matching isSelected or isSelecte flag. Selected
     * means the green border drawable with text colour 0xff49ae7c, unselected means the gray
     * drawable with 0xff666666, and every path that flips a flag also repaints its button.
     */
    @Bind(R.id.tv_taxi)
    TextView tv_taxi;
    @Bind(R.id.tv_onlineCar)
    TextView tv_onlineCar;
    @Bind(R.id.tv_operatorDiscount)
    TextView tv_operatorDiscount;
    @Bind(R.id.tv_drifit)
    TextView tv_drifit;
    @Bind(R.id.tv_ParkingFree)
    TextView tv_ParkingFree;


    /**
     * Created in initView with this fragment as its callback; the popup's choices come back
     * through leftClick, which clears every filter, and through onMultiSelect, which applies them.
     */
    private SiteFilterPopMenu popMenu;

    private SiteAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Handed to SiteAdapter in initView; the row click handlers look rows up here by adapter
     * position.
     */
    private List<SiteInfoBean> mData=new ArrayList<>();

    /**
     * 1-based page index sent as pageNum; onRefresh resets it to 1 and onLoadMore moves it forward
     * by one.
     */
    private int pageNo = 1;

    /**
     * Rows requested per page; onLoadMore compares the size of the last reply against it to decide
     * whether another page may exist.
     */
    private int pageSize = 10;

    //上一次请求返回的条数
    private int lastPageSize = 0;

    private boolean isLoadMore = true;

    //true 表示下拉刷新，false 表示上拉加载
    private boolean isPull = true;

    private String keyWord = "";

    /**
     * Coordinates of the last successful fix as decimal strings; they stay empty until
     * onLocationChanged runs, and getData sends them as they are.
     */
    private String longitude = "";

    private String latitude = "";

    private String stationName = "";

    /**
     * Filter values read by getData. Every clear path writes "-1" into these flags, and the toggle
     * buttons write "1" when switched on ("5" for the online-car vehicle type); the popup can set
     * other values through onMultiSelect.
     */
    private String positionType = "-1";

    private String vehicleType = "-1";

    private String isNearToilet = "-1";

    private String isNearStore = "-1";

    private String isNearRestaurant = "-1";

    private String isNearLounge = "-1";

    private String isNearCanopy = "-1";

    /**
     * Comma-separated level list from the popup, empty for none; getData moves any "0" entry out
     * into a separate demonstration flag.
     */
    private String certificateLevel = "";

    private String areaId = "";

    private String isParkingFree = "-1";


    private String isLimitFree = "-1";

    private String isJohnson = "-1";

    private String operatorDiscountFlag = "-1";

    private String drifit = "-1";

    /**
     * Filter state shared with the popup: onClick, leftClick and onMultiSelect copy the string
     * fields into it, and the ll_filter click passes it to popMenu so the popup opens with the
     * current selection. It starts with eleven "-1" values and one empty string.
     */
    private FilterParam filterParam = new FilterParam("-1", "-1", "-1",
            "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1","");


    private MapView mapView;

    private AMap aMap;

    /**
     * Null until the first successful fix; onResume and checkPermissions use null to decide
     * whether location still has to be started.
     */
    private LatLng gpspointLatLng;

    boolean useMoveToLocationWithMapMode = true;

    /**
     * Listener handed over by the map in activate and cleared in deactivate; onLocationChanged
     * ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created in activate and destroyed in deactivate; startLocation dereferences the client and
     * the option directly, so it relies on activate having run first.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Location permissions checked on Android M and later, from onResume through checkPermissions.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    /**
     * Request code for the runtime permission request; onRequestPermissionsResult handles only
     * results that carry it.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private static final int MMP_PERMISSIONS_REQUEST_CODE = 0xa0;
    /**
     * While true, onResume re-runs the permission check on M and later. It turns false once a list
     * reply reaches addData or the user denies a permission, after which onResume only restarts
     * location when no fix exists yet.
     */
    private boolean isNeedCheck = true;

    /**
     * Option lists for the filter popup, filled in setData.
     */
    private List<FilterBean> mcarData = new ArrayList<>();
    private List<FilterBean> mlocationData = new ArrayList<>();
    private List<FilterBean> mserviceData = new ArrayList<>();

    private boolean isNeedNet = false;

    /**
     * Selection state of the five toggle buttons; onClick reads them to decide whether a tap
     * switches a filter on or off.
     */
    private boolean isSelectedTaxi = false;
    private boolean isSelectedOnlineCar = false;
    private boolean isSelectedOperatorDiscount = false;
    private boolean isSelectedDrifit = false;
    private boolean isSelecteParkingFree = false;


    /**
     * Vehicle type that getData sends instead of vehicleType whenever it is non-empty. It is
     * loaded from the DataType.sp store key "preferVehicle" in onCreateView; the taxi and
     * online-car buttons write "1" or "5" into both the field and the store, while deselecting
     * clears only the field.
     */
    private String preferVehicle = "";

    //导航目标站点
    private SiteInfoBean naviMapInfoBean = null;

    /**
     * Inflates the layout before ButterKnife.bind so the bound fields exist, then creates the map,
     * which in turn registers this fragment as its location source.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_site, container, false);
        super.onCreateView(inflater, container, bundle);
        ButterKnife.bind(this, rootView);
        initMapView(bundle, rootView);

        // Restores the saved vehicle preference: "1" lights the taxi button and "5" the online-car
        // button, each also putting the value into filterParam; an empty or any other value leaves
        // both buttons unselected.
        preferVehicle = new DataManagementCenter(getActivity()).getDataString(DataType.sp, "preferVehicle");
        if (!TextUtils.isEmpty(preferVehicle)) {
            if ("1".equals(preferVehicle)) {
                tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                tv_taxi.setTextColor(0xff49ae7c);
                isSelectedTaxi = true;
                filterParam.setVehicleType("1");
            } else if ("5".equals(preferVehicle)) {
                tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                tv_onlineCar.setTextColor(0xff49ae7c);
                isSelectedOnlineCar = true;
                filterParam.setVehicleType("5");
            }
        }

        return rootView;
    }

    /**
     * mapView gets onCreate here and onResume, onPause and onDestroy from the matching fragment
     * callbacks, since the AMap MapView expects its host to forward these lifecycle calls before
     * getMap is used.
     */
    private void initMapView(Bundle bundle, View rootView) {
        mapView = rootView.findViewById(R.id.map);
        mapView.onCreate(bundle);
        init();
    }

    /**
     * Runs setUpMapLocation only the first time, while aMap is still null.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMapLocation();
        }
    }

    /**
     * Registering this fragment with setLocationSource and enabling the my-location layer lets the
     * map call activate, which creates the location client; the map's built-in locate button is
     * hidden.
     */
    private void setUpMapLocation() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Resumes the map, then gets location going. On M and later, while isNeedCheck is true, it
     * goes through checkPermissions, which may ask the user first; otherwise it starts location
     * only if no fix has been taken yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        useMoveToLocationWithMapMode = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            } else {
                if (gpspointLatLng == null) {
                    startLocation();
                }
            }
        } else {
            if (gpspointLatLng == null) {
                startLocation();
            }
        }
    }

    /**
     * Stops location updates while the fragment is paused; onResume starts them again when needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        useMoveToLocationWithMapMode = false;
    }

    /**
     * Tears down the map and the location client; deactivate may already have destroyed the client
     * and set it to null, which the null check covers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Shared entry for pull-to-refresh, filter changes and location fixes: it restarts location,
     * goes back to page 1 and marks the request as a pull so addData replaces the list instead of
     * appending.
     */
    @Override
    public void onRefresh() {
        startLocation();
        pageNo = 1;
        isPull = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Set before the page check so the next addData appends; after a "no more data" toast it
        // stays false until a refresh sets it back.
        isPull = false;
        //上一页满页时才继续请求下一页
        if (lastPageSize >= pageSize) {
            // lastPageSize is the row count of the last reply. With pageSize 10, a reply of 10 rows
            // asks for page 2, while a reply of 7 stops here with a toast.
            pageNo += 1;
            getData();
        } else {
            // No request is sent on this branch, so addData will not call onComplete; the
            // load-more spinner has to be stopped here.
            ToastUtil.showShort(getContext(), "暂无更多数据");
            mLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Dismisses the progress dialog only while the host activity is present and not finishing.
     */
    @Override
    public void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Shows the server message as a toast; an empty or null message is dropped, and code is not
     * used.
     */
    @Override
    public void showErrorMsg(String msg, String code) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getActivity(), msg);
        }
    }

    @Override
    public void showMsg(String msg) {

    }


    /**
     * Creates the progress dialog, the filter popup and the list. The row callbacks read from
     * mData by position, and this fragment is registered as both the refresh and the load-more
     * listener.
     */
    @Override
    protected void initView() {
        dialog = initProgressDialog(getActivity(), "正在载入数据...");
        popMenu = new SiteFilterPopMenu(getActivity(), this);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SiteAdapter(getActivity().getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SiteAdapter.onItemClickListener() {
            @Override
            public void onLeftItemClick(View view, int position) {
            }

            // The row is stored as the navigation target before the map chooser opens; onSelectMap
            // later reads naviMapInfoBean, so this order matters.
            @Override
            public void onRightItemClick(View view, int position) {
                naviMapInfoBean = mData.get(position);
                if (naviMapInfoBean!=null){
                    MapNaviDialogFragment.newInstance()
                            .setOnSelectMapListener(SiteFragment.this)
                            .show(getFragmentManager(), "");
                }
            }

            @Override
            public void onBtnCancelClick(View view, int position) {

            }

            @Override
            public void onBtnClick(View view, int position) {

            }

            // Opening details needs a non-empty local sessionId. The intent carries the current
            // coordinate strings, which are empty before the first fix, plus the row's operator
            // and station ids; without a session the user is sent to login instead.
            @Override
            public void onItemClick(View view, int position) {
                if (isLogin()) {
                    SiteInfoBean bean = mData.get(position);
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("operatorId", bean.getOperatorId());
                    intent.putExtra("stationId", bean.getStationId());
                    startActivity(intent);
                }else {
                    jumpToLoginActivity();
                }
            }
        });

        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Builds the three option lists for the popup and hands them over in one call. Each call
     * appends to the lists, so a second call would add a second copy of every entry.
     */
    @Override
    protected void setData() {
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


        // i runs from 1 to 6, giving six service entries: id 1 is pre-selected with the first
        // label, and ids 2 to 6 share the second label and start unselected.
        for (int i = 1; i < 7; i++) {
            if (i == 1) {
                FilterBean serviceBean = new FilterBean();
                serviceBean.setCityid(i);
                serviceBean.setSelected(true);
                serviceBean.setCityname("免费停车");
                mserviceData.add(serviceBean);

            } else {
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


        popMenu.setData(mcarData, mlocationData, mserviceData);
    }

    /**
     * Each toggle flips its flag, repaints, writes the new value into both the string field and
     * filterParam, shows the progress dialog and refreshes. Some toggles exclude others: drifit
     * clears taxi, online car and operator discount; taxi and online car clear each other and
     * drifit; operator discount clears drifit; parking-free stands alone.
     */
    @OnClick({R.id.tv_ParkingFree, R.id.tv_drifit, R.id.tv_operatorDiscount, R.id.tv_onlineCar, R.id.tv_taxi, R.id.ll_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the popup under line_all only when it is not already showing, then gives it
            // the current filterParam so its selection matches the toggle buttons.
            case R.id.ll_filter:
                if (!popMenu.getPopupWindow().isShowing()) {
                    popMenu.showAsDropDown(line_all);
                    popMenu.setFilterParam(filterParam);
                }
                break;
            // Parking-free toggles independently of the other buttons; in getData its "1" combines
            // with isLimitFree into parkFeeType.
            case R.id.tv_ParkingFree:
                if (isSelecteParkingFree) {
                    isParkingFree = "-1";
                    filterParam.setIsParkingFree("-1");
                    tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_ParkingFree.setTextColor(0xff666666);
                    isSelecteParkingFree = false;
                } else {
                    tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_ParkingFree.setTextColor(0xff49ae7c);
                    isSelecteParkingFree = true;
                    isParkingFree = "1";
                    filterParam.setIsParkingFree("1");
                }
                dialog.show();
                onRefresh();
                break;
            // Switching drifit on also clears preferVehicle, so getData falls back to vehicleType,
            // set to "-1" here; the value saved in the DataType.sp store is left as it was.
            case R.id.tv_drifit:
                if (isSelectedDrifit) {
                    drifit = "-1";
                    filterParam.setDrifit("-1");
                    tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_drifit.setTextColor(0xff666666);
                    isSelectedDrifit = false;

                } else {
                    tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_drifit.setTextColor(0xff49ae7c);
                    isSelectedDrifit = true;

                    drifit = "1";
                    filterParam.setDrifit("1");

                    vehicleType = "-1";
                    filterParam.setVehicleType("-1");

                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_onlineCar.setTextColor(0xff666666);
                    isSelectedOnlineCar = false;

                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_taxi.setTextColor(0xff666666);
                    isSelectedTaxi = false;
                    preferVehicle = "";

                    operatorDiscountFlag = "-1";
                    filterParam.setOperatorDiscountFlag("-1");
                    tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_operatorDiscount.setTextColor(0xff666666);
                    isSelectedOperatorDiscount = false;

                }
                dialog.show();
                onRefresh();
                break;
            case R.id.tv_onlineCar:
                // 网约车
                if (isSelectedOnlineCar) {
                    vehicleType = "-1";
                    filterParam.setVehicleType("-1");
                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_onlineCar.setTextColor(0xff666666);
                    isSelectedOnlineCar = false;
                    preferVehicle = "";
                } else {
                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_onlineCar.setTextColor(0xff49ae7c);
                    isSelectedOnlineCar = true;

                    vehicleType = "5";
                    filterParam.setVehicleType("5");
                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_taxi.setTextColor(0xff666666);
                    isSelectedTaxi = false;

                    drifit = "-1";
                    filterParam.setDrifit("-1");
                    tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_drifit.setTextColor(0xff666666);
                    isSelectedDrifit = false;
                    // Saving "5" makes onCreateView restore this button on the next start;
                    // switching off above clears only the field, not the stored value.
                    new DataManagementCenter(getActivity()).addData(DataType.sp, "preferVehicle", "5");
                    preferVehicle = "5";

                }
                dialog.show();
                onRefresh();
                break;
            // Switching operator discount on clears drifit, and switching drifit on clears
            // operator discount, so these buttons cannot leave both selected.
            case R.id.tv_operatorDiscount:
                //运营商优惠
                if (isSelectedOperatorDiscount) {
                    operatorDiscountFlag = "-1";
                    filterParam.setOperatorDiscountFlag("-1");
                    tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_operatorDiscount.setTextColor(0xff666666);
                    isSelectedOperatorDiscount = false;
                } else {
                    tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_operatorDiscount.setTextColor(0xff49ae7c);
                    isSelectedOperatorDiscount = true;


                    operatorDiscountFlag = "1";
                    filterParam.setOperatorDiscountFlag("1");

                    drifit = "-1";
                    filterParam.setDrifit("-1");
                    tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_drifit.setTextColor(0xff666666);
                    isSelectedDrifit = false;
                }
                dialog.show();
                onRefresh();
                break;
            // Taxi works like the online-car branch, with vehicle type "1" and the same
            // exclusions.
            case R.id.tv_taxi:
                //出租车
                if (isSelectedTaxi) {
                    vehicleType = "-1";
                    filterParam.setVehicleType("-1");
                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_taxi.setTextColor(0xff666666);
                    isSelectedTaxi = false;
                    preferVehicle = "";
                } else {
                    tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                    tv_taxi.setTextColor(0xff49ae7c);
                    isSelectedTaxi = true;
                    isSelectedOnlineCar = false;

                    vehicleType = "1";
                    filterParam.setVehicleType("1");
                    tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_onlineCar.setTextColor(0xff666666);
                    isSelectedOnlineCar = false;

                    drifit = "-1";
                    filterParam.setDrifit("-1");
                    tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                    tv_drifit.setTextColor(0xff666666);
                    isSelectedDrifit = false;


                    // Same persistence as the online-car branch, storing "1" so the taxi button is
                    // lit again at the next onCreateView.
                    new DataManagementCenter(getActivity()).addData(DataType.sp, "preferVehicle", "1");
                    preferVehicle = "1";

                }
                dialog.show();
                onRefresh();
                break;
        }
    }


    /**
     * Clears every filter field to "-1" or empty, mirrors them into filterParam, repaints all five
     * buttons unselected and refreshes. preferVehicle is emptied as well, so getData sends
     * vehicleType "-1".
     */
    @Override
    public void leftClick(FilterParam param) {
        stationName = "";
        positionType = "-1";
        vehicleType = "-1";
        isNearToilet = "-1";
        isNearStore = "-1";
        isNearRestaurant = "-1";
        isNearLounge = "-1";
        isNearCanopy = "-1";
        isLimitFree = "-1";
        isJohnson = "-1";
        operatorDiscountFlag = "-1";
        drifit = "-1";
        preferVehicle = "";
        isParkingFree = "-1";
        certificateLevel = "";

        if (!TextUtils.isEmpty(preferVehicle)) {
            filterParam.setVehicleType(preferVehicle);
        } else {
            filterParam.setVehicleType(vehicleType);
        }

        filterParam.setPositionType(positionType);

        filterParam.setIsParkingFree(isParkingFree);
        filterParam.setIsNearToilet(isNearToilet);
        filterParam.setIsNearStore(isNearStore);
        filterParam.setIsNearRestaurant(isNearRestaurant);
        filterParam.setIsNearLounge(isNearLounge);
        filterParam.setIsNearCanopy(isNearCanopy);
        filterParam.setIsLimitFree(isLimitFree);
        filterParam.setIsJohnson(isJohnson);
        filterParam.setOperatorDiscountFlag(operatorDiscountFlag);
        filterParam.setDrifit(drifit);


        tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_taxi.setTextColor(0xff666666);
        isSelectedTaxi = false;


        tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_onlineCar.setTextColor(0xff666666);
        isSelectedOnlineCar = false;

        tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_operatorDiscount.setTextColor(0xff666666);
        isSelectedOperatorDiscount = false;

        tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_drifit.setTextColor(0xff666666);
        isSelectedDrifit = false;

        tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
        tv_ParkingFree.setTextColor(0xff666666);
        isSelecteParkingFree = false;

        onRefresh();
    }

    /**
     * Applies the popup's choices: copies every flag from param into the fields, mirrors them into
     * filterParam, then repaints the toggle buttons before showing the dialog and refreshing.
     * preferVehicle takes the popup's vehicleType, so the popup's choice is what getData sends,
     * but nothing is written to the DataType.sp store here.
     */
    @Override
    public void onMultiSelect(FilterParam param) {
        positionType = param.getPositionType();
        vehicleType = param.getVehicleType();
        isNearToilet = param.getIsNearToilet();
        isNearStore = param.getIsNearStore();
        isNearRestaurant = param.getIsNearRestaurant();
        isNearLounge = param.getIsNearLounge();
        isNearCanopy = param.getIsNearCanopy();
        isLimitFree = param.getIsLimitFree();
        isJohnson = param.getIsJohnson();
        operatorDiscountFlag = param.getOperatorDiscountFlag();
        drifit = param.getDrifit();
        preferVehicle = vehicleType;

        certificateLevel = param.getCertificateLevel();
        areaId = "";

        isParkingFree = param.getIsParkingFree();

        if (!TextUtils.isEmpty(preferVehicle)) {
            this.filterParam.setVehicleType(preferVehicle);
        } else {
            this.filterParam.setVehicleType(vehicleType);
        }

        this.filterParam.setPositionType(positionType);
        this.filterParam.setIsParkingFree(isParkingFree);
        this.filterParam.setIsNearToilet(isNearToilet);
        this.filterParam.setIsNearStore(isNearStore);
        this.filterParam.setIsNearRestaurant(isNearRestaurant);
        this.filterParam.setIsNearLounge(isNearLounge);
        this.filterParam.setIsNearCanopy(isNearCanopy);
        this.filterParam.setIsLimitFree(isLimitFree);
        this.filterParam.setIsJohnson(isJohnson);
        this.filterParam.setOperatorDiscountFlag(operatorDiscountFlag);
        this.filterParam.setDrifit(drifit);


        // Vehicle type "1" or "5" lights the taxi or online-car button and switches drifit off;
        // "-1" and "2" unlight both vehicle buttons, and "2" also switches drifit off. Any other
        // value leaves the vehicle buttons as they were.
        if (!param.getVehicleType().equals("-1") && !param.getVehicleType().equals("2")) {
            if (param.getVehicleType().equals("1")) {
                tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                tv_taxi.setTextColor(0xff49ae7c);
                isSelectedTaxi = true;

                tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                tv_onlineCar.setTextColor(0xff666666);
                isSelectedOnlineCar = false;
                tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                tv_drifit.setTextColor(0xff666666);
                isSelectedDrifit = false;
                drifit = "-1";
                filterParam.setDrifit(drifit);


            } else if (param.getVehicleType().equals("5")) {
                tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_green_all);
                tv_onlineCar.setTextColor(0xff49ae7c);
                isSelectedOnlineCar = true;
                tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                tv_taxi.setTextColor(0xff666666);
                isSelectedTaxi = false;
                tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                tv_drifit.setTextColor(0xff666666);
                isSelectedDrifit = false;
                drifit = "-1";
                filterParam.setDrifit(drifit);
            }
        } else {
            tv_taxi.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_taxi.setTextColor(0xff666666);
            isSelectedTaxi = false;
            tv_onlineCar.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_onlineCar.setTextColor(0xff666666);
            isSelectedOnlineCar = false;


            if (param.getVehicleType().equals("2")) {
                tv_drifit.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
                tv_drifit.setTextColor(0xff666666);
                isSelectedDrifit = false;
                drifit = "-1";
                filterParam.setDrifit(drifit);
            }
        }


        // The operator-discount and parking-free buttons are lit for any value other than "-1", so
        // after this call they follow the popup's values.
        if (param.getOperatorDiscountFlag().equals("-1")) {

            tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_operatorDiscount.setTextColor(0xff666666);
            isSelectedOperatorDiscount = false;
        } else {
            tv_operatorDiscount.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            tv_operatorDiscount.setTextColor(0xff49ae7c);
            isSelectedOperatorDiscount = true;

        }


        if (param.getIsParkingFree().equals("-1")) {

            tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_gray_bg_all);
            tv_ParkingFree.setTextColor(0xff666666);
            isSelecteParkingFree = false;
        } else {
            tv_ParkingFree.setBackgroundResource(R.drawable.btn_border_radius_green_all);
            tv_ParkingFree.setTextColor(0xff49ae7c);
            isSelecteParkingFree = true;

        }

        dialog.show();
        onRefresh();
    }

    @Override
    public void windowOutClick() {

    }

    /**
     * 下拉刷新时替换列表数据，上拉加载时追加
     */
    @Override
    public void addData(SiteListFeed siteListFeed) {
        // Any reply clears isNeedCheck, stops the refresh or load-more spinner and hides the empty
        // view before the rows are handled. lastPageSize changes only for a non-null list, so a
        // null reply keeps the previous count for onLoadMore. Example: a pull with 0 rows clears
        // the list and shows ll_empty; a load-more with 0 rows keeps the list and sets
        // lastPageSize to 0, so the next onLoadMore stops with a toast.
        isNeedCheck = false;
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);

        if (siteListFeed.getData() != null) {
            lastPageSize = siteListFeed.getData().size();
            if (siteListFeed.getData().size() > 0) {
                if (isPull) {
                    mAdapter.clear();
                    mAdapter.addAll(siteListFeed.getData());
                } else {
                    mAdapter.addAll(siteListFeed.getData());
                }
            } else {
                if (isPull) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                }
            }

        } else {
            if (isPull) {
                ll_empty.setVisibility(View.VISIBLE);
                mAdapter.clear();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading(String content, int progress) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    /**
     * 按当前筛选条件请求站点列表
     */
    private void getData() {


        // Builds the request from the current field values rather than from filterParam; the
        // numbers and coordinates go in as strings, and SignUtils.getParams signs the map before
        // the presenter sends it to the list endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("stationName", stationName);


        // A non-empty preferVehicle overrides vehicleType: preferVehicle "5" with vehicleType "-1"
        // sends vehicleType=5.
        if (!TextUtils.isEmpty(preferVehicle)) {
            params.put("vehicleType", preferVehicle);
        } else {
            params.put("vehicleType", vehicleType);
        }

        // parkFeeType combines two flags: both "1" sends "1,2,3", parking-free alone sends "1",
        // limit-free alone sends "2,3"; any other combination, including both "-1", leaves the key
        // out.
        if ("1".equals(isParkingFree) && "1".equals(isLimitFree)) {
            params.put("parkFeeType", "1,2,3");
        } else if ("1".equals(isParkingFree) && "-1".equals(isLimitFree)) {
            params.put("parkFeeType", "1");
        } else if ("-1".equals(isParkingFree) && "1".equals(isLimitFree)) {
            params.put("parkFeeType", "2,3");
        }


        // When isJohnson is "1" a fixed specialPurposeDesc text is added; otherwise the key is
        // absent.
        if ("1".equals(isJohnson)) {
            params.put("specialPurposeDesc", "强生");
        }


        // These flags are put in on every request, "-1" included, so each one reaches the server
        // with an explicit value.
        params.put("operatorDiscountFlag", operatorDiscountFlag);
        params.put("wanderingStation", drifit);


        params.put("positionType", positionType);
        params.put("isNearToilet", isNearToilet);
        params.put("isNearStore", isNearStore);
        params.put("isNearRestaurant", isNearRestaurant);
        params.put("isNearCanopy", isNearCanopy);
        params.put("isNearLounge", isNearLounge);

        if (!TextUtils.isEmpty(certificateLevel)) {

            //等级中的 "0" 去掉后单独作为 demonstration 参数传递
            params.put("certificateLevel", certificateLevel.replace("0,", "").replace("0", ""));

            // Example: certificateLevel "0,2" is sent as certificateLevel "2" plus demonstration
            // "1", while "2,3" goes unchanged with no demonstration key.
            if (certificateLevel.indexOf("0") != -1) {
                params.put("demonstration", "1");
            }

        }


        getMvpPresenter().getList("rest/app/v3/station/list", SignUtils.getParams(params, ""));
    }

    /**
     * 定位成功后把坐标广播给首页，并刷新站点列表
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes count only while the map has an active listener. On success the coordinates are
        // stored, broadcast and used for a refresh, then the client is stopped, so each start
        // yields one fix for the list. On failure the progress dialog is dismissed and the error
        // code logged, and the coordinates keep their previous values.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                LatLng point = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                gpspointLatLng = point;
                latitude = String.valueOf(point.latitude);
                longitude = String.valueOf(point.longitude);
                if (gpspointLatLng != null) {
                    // The broadcast carries code "1" and both coordinates as strings for any
                    // receiver registered for this action; it needs getActivity() to be non-null
                    // at this point.
                    Intent intent = new Intent("quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED");
                    intent.putExtra("code", "1");
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    getActivity().sendBroadcast(intent);

                    // The dialog appears only when the last request was a pull, so a fix arriving
                    // after a load-more does not cover the list with the progress dialog.
                    if (isPull) {
                        dialog.show();
                    }
                    onRefresh();
                    mlocationClient.stopLocation();
                }
            } else {
                String errText = "定位失败,";
                if (getActivity() != null && !getActivity().isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Log.e("AmapErr", errText + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Called by the map once its location layer is enabled. It creates the client only on the
     * first call, with high-accuracy mode and a 5 * 1000 = 5000 ms interval, and starts it; a
     * later call only swaps in the new listener.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(5 * 1000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops, destroys and nulls the client, so the next activate builds a fresh one; startLocation
     * cannot be used between the two.
     */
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
     * Re-applies the options saved in activate and starts the client; both must exist, so this
     * only works after activate.
     */
    private void startLocation() {
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Requests only the permissions still missing; when none are, it starts location if there is
     * no fix yet. The user's answer comes back in onRequestPermissionsResult.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            requestPermissions(needRequestPermissonList.toArray(
                    new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);

        } else {
            if (gpspointLatLng == null) {
                startLocation();
            }
        }
    }

    /**
     * 收集未授予或需要向用户说明的权限
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted or when the system says a rationale should
        // be shown; an empty list means nothing needs requesting.
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * True only if every result is granted; an empty array counts as granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * On denial the settings dialog appears and isNeedCheck is cleared so onResume stops asking
     * again; on grant location starts at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                startLocation();
            }
        }
    }

    /**
     * setCancelable(false) forces a choice between the two buttons: the negative one only closes
     * the dialog, the positive one opens this app's settings page through startAppSettings.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限提示");
        builder.setMessage("请到应用设置里为该应用设置定位权限!");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 打开本应用的系统设置页
     */
    private void startAppSettings() {
        // The package part of the URI comes from getAppProcessName, the name of the process this
        // code runs in.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }


    /**
     * type 0, 1 and 2 pick the AMap, Baidu and Tencent map apps; any other value does nothing. All
     * three read naviMapInfoBean, which onRightItemClick sets before the chooser opens.
     */
    @Override
    public void onSelectMap(int type) {
        if (type == 0) {          //选择高德地图
            goToGaodeMap();

        } else if (type == 1) {  //选择百度地图
            goToBaiduMap();

        } else if (type == 2) {  //选择腾讯地图
            goToTencentMap();
        }
    }

    //启动高德地图
    private void goToGaodeMap() {
        //判断是否安装高德地图
        if (isInstalled("com.autonavi.minimap")) {
            // Double.parseDouble throws NumberFormatException for non-numeric station coordinates
            // and NullPointerException for null ones. The coordinates go into the URI unconverted,
            // and setPackage limits the VIEW intent to the app whose presence was just checked.
            LatLng endPoint = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
            stringBuffer.append("&lat=").append(endPoint.latitude)
                    .append("&lon=").append(endPoint.longitude)
                    .append("&keywords=")
                    .append("&dev=").append(0).append("&style=").append(2);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    //启动百度地图
    private void goToBaiduMap() {
        //判断安装百度地图
        if (isInstalled("com.baidu.BaiduMap")) {
            // The station's coordinates go through GCJ2BD before the Baidu URI is built, while the
            // AMap and Tencent branches pass them unconverted; the process name is sent as src.
            LatLng baiduLatlng = GCJ2BD(new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng())));
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                    + baiduLatlng.latitude + "," + baiduLatlng.longitude + "|name:&mode=driving&src=" + getAppProcessName(getActivity())));
            startActivity(intent); // 启动调用
        } else {
            Toast.makeText(mActivity, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    //启动腾讯地图
    private void goToTencentMap() {
        //判断安装腾讯地图
        if (isInstalled("com.tencent.map")) {
            // Unlike the AMap branch, this intent sets no package, so any app that handles the
            // qqmap scheme can take it.
            LatLng tencentLatlng = new LatLng(Double.parseDouble(naviMapInfoBean.getStationLat()), Double.parseDouble(naviMapInfoBean.getStationLng()));
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan")
                    .append("?type=drive")
                    .append("&tocoord=").append(tencentLatlng.latitude)
                    .append(",").append(tencentLatlng.longitude)
                    .append("&to=");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, "请先安装腾讯地图客户端", Toast.LENGTH_SHORT).show();
        }

    }


    //获取当前app的packagename
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        // Scans the running processes for this pid and returns its process name, or "" when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid){//得到当前应用
                return info.processName;//返回包名
            }
        }
        return "";
    }
    //判断应用是否已经安装
    private boolean isInstalled(String packageName) {
        // Linear scan of every installed package, fetched with flags 0, comparing package names
        // exactly.
        List<PackageInfo> packageInfos = getActivity().getApplicationContext().getPackageManager().
                getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 百度坐标系  转 GCJ02(火星坐标系)
     *
     * @param bd 百度坐标系经纬度
     * @return 火星坐标系
     */
    public static LatLng BD2GCJ(LatLng bd) {
        // Reverse of GCJ2BD: subtracts the same two offsets, then takes the radius and angle of
        // the shifted point, shrinks the radius by a sine term of the latitude and the angle by a
        // cosine term of the longitude, and rebuilds lat and lng from them.
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);

        double gg_lng = z * Math.cos(theta);

        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * GCJ02(火星坐标系)  转百度坐标系
     *
     * @param gcj 火星坐标系
     * @return 百度坐标系经纬度
     */
    public static LatLng GCJ2BD(LatLng gcj) {
        // Treats (lng, lat) as a point in the plane: z is its distance from the origin, nudged by
        // a sine term of the latitude, and theta its angle, nudged by a cosine term of the
        // longitude; the point is rebuilt from z and theta and shifted by fixed offsets.
        double x = gcj.longitude, y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 判断是否登陆了，只判断本地
     */
    private boolean isLogin() {
        // Logged in means a non-empty sessionId in the DataType.sp store; jumpToLoginActivity
        // empties it, so this returns false afterwards.
        String strsessionId = new DataManagementCenter(getActivity()).getDataString(DataType.sp, "sessionId");
        return (!TextUtils.isEmpty(strsessionId));
    }

    //清除本地会话后打开登录页
    public void jumpToLoginActivity() {
        // Writes an empty sessionId first so isLogin reports logged out, then starts LoginActivity
        // with NEW_TASK and CLEAR_TASK, which clears the current task so Back does not return
        // here.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getActivity().getApplicationContext());
        dataManagementCenter.addData(DataType.sp, "sessionId", "");
        Intent mainIntent = new Intent(getActivity(), LoginActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);

    }

}
