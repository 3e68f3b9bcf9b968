/*
 * Lists up to 20 stations around a destination passed in the intent, with tap-through to details
 * and a navigation action on each row. setData requests the list using the destination
 * coordinates; the user's own latitude and longitude are only forwarded to SiteDetailActivity. A
 * row's right action stores its station in naviBean and opens MapNaviDialogFragment, whose choice
 * comes back to onSelectMap to launch the chosen map app. mData is shared with SiteAdapter, so
 * clearing and adding through the adapter is what changes the list the click handlers index into.
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import business.com.commonutils.ToastUtil;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.home.adapter.SiteAdapter;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.fragment.SiteFragment;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.MapNaviDialogFragment;

/**
 * 目的地附近的充电站（destinationLat、destinationLng、stationName），距离从近到远
 */
@CreatePresenter(SiteListPresenter.class)
public class SearchSiteActivity extends BaseActivity<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView,
        MapNaviDialogFragment.OnSelectMapListener {

    private TitleView title;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_empty;
    /**
     * The same list instance is handed to the adapter, and the listeners read it directly by
     * position.
     */
    private List<SiteInfoBean> mData = new ArrayList<>();
    private SiteAdapter mAdapter;
    private String latitude, longitude, destinationLat, destinationLng;
    /**
     * Set just before the map dialog is shown, and read when a map is selected.
     */
    private SiteInfoBean naviBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_site);
        title = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.swipe_target);
        ll_empty = findViewById(R.id.ll_empty);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        title.setTitle(getIntent().getStringExtra("stationName") + "附近的充电站");
    }

    @Override
    protected void initData() {
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        destinationLat = getIntent().getStringExtra("destinationLat");
        destinationLng = getIntent().getStringExtra("destinationLng");
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SiteAdapter(getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SiteAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SiteInfoBean bean = mData.get(position);
                Intent intent = new Intent(SearchSiteActivity.this, SiteDetailActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("operatorId", bean.getOperatorId());
                intent.putExtra("stationId", bean.getStationId());
                startActivity(intent);
            }

            @Override
            public void onRightItemClick(View view, int position) {
                naviBean = mData.get(position);
                MapNaviDialogFragment.newInstance().setOnSelectMapListener(SearchSiteActivity.this)
                        .show(getSupportFragmentManager(), "");
            }

            @Override
            public void onBtnClick(View view, int position) {

            }

            @Override
            public void onBtnCancelClick(View view, int position) {

            }

            @Override
            public void onLeftItemClick(View view, int position) {

            }
        });
    }

    /** 用所选的地图应用导航到该行的充电站，同首页列表（SiteFragment）：高德、百度（转为百度坐标）、腾讯 */
    @Override
    public void onSelectMap(int type) {
        // type selects one entry in apps, in the name array and in uris together, so the three
        // arrays must stay in the same order: 0 AMap, 1 Baidu, 2 Tencent.
        String[] apps = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
        try {
            // Checks that the package is installed. If it is not, a toast names the app and
            // nothing is launched.
            getPackageManager().getPackageInfo(apps[type], 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.showShort(this, "请先安装" + new String[]{"高德", "百度", "腾讯"}[type] + "地图客户端");
            return;
        }
        double lat = Double.parseDouble(naviBean.getStationLat()), lng = Double.parseDouble(naviBean.getStationLng());
        // Only the Baidu URI uses the point returned by SiteFragment.GCJ2BD; AMap and Tencent
        // receive the raw station coordinates.
        LatLng bd = SiteFragment.GCJ2BD(new LatLng(lat, lng));
        String[] uris = {"androidamap://navi?sourceApplication=amap&lat=" + lat + "&lon=" + lng + "&keywords=&dev=0&style=2",
                "baidumap://map/direction?destination=latlng:" + bd.latitude + "," + bd.longitude + "|name:&mode=driving&src="
                        + SiteFragment.getAppProcessName(this),
                "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&to="};
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uris[type]));
        // Only the AMap intent is pinned to its package. The other two rely on their URI schemes
        // resolving to the installed app.
        startActivity(type == 0 ? intent.setPackage(apps[0]) : intent);
    }

    @Override
    public void onClose() {
    }

    @Override
    protected void setData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        // The search centres on the destination, not on the user's position.
        map.put("latitude", destinationLat);
        map.put("longitude", destinationLng);
        getMvpPresenter().getList("rest/app/v3/station/list", SignUtils.getParams(map, ""));
    }

    @Override
    public void addData(SiteListFeed feed) {
        // Cleared first so a reload replaces the rows. With null data the list stays empty, and
        // the empty view appears.
        mAdapter.clear();
        if (feed.getData() != null) {
            mAdapter.addAll(feed.getData());
        }
        // Checks mData after the update; it reflects the adapter's changes because the two share
        // the list.
        ll_empty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void close() {

    }
}
