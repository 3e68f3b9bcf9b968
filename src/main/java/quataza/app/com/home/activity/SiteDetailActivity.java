/*
 * Shows one station's details from the ids and user position in the launching intent, plus two
 * embedded fragments for service information and today's usage. initView attaches both fragments
 * synchronously and hands them the station ids; the usage fragment also receives today's date
 * through its arguments. setData requests the station info signed with the stored session id, and
 * addSiteInfoData fills the header views when the response arrives.
 */
package quataza.app.com.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.home.fragment.ServiceInfoFragment;
import quataza.app.com.home.fragment.UseInfoContentFragment;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.presenter.MapListPresenter;
import quataza.app.com.map.view.IMapListMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.StarLayout;

/**
 * 充电站详情（latitude、longitude、operatorId、stationId）：站点信息、服务信息和今天的使用情况
 */
@CreatePresenter(MapListPresenter.class)
public class SiteDetailActivity extends BaseActivity<IMapListMvpView, MapListPresenter> implements IMapListMvpView {

    private TitleView title;
    private TextView tv_stationName, tv_address, tv_distance, tv_avaliable, tv_price;
    private StarLayout star;
    private String latitude, longitude, operatorId, stationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_site_detail);
        title = findViewById(R.id.title);
        tv_stationName = findViewById(R.id.tv_stationName);
        tv_address = findViewById(R.id.tv_address);
        tv_distance = findViewById(R.id.tv_distance);
        tv_avaliable = findViewById(R.id.tv_avaliable);
        tv_price = findViewById(R.id.tv_price);
        star = findViewById(R.id.star);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        title.setTitle("站点详情");
    }

    @Override
    protected void initData() {
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        operatorId = getIntent().getStringExtra("operatorId");
        stationId = getIntent().getStringExtra("stationId");
    }

    @Override
    protected void initView() {
        ServiceInfoFragment serviceInfoFragment = new ServiceInfoFragment();
        UseInfoContentFragment useInfoFragment = new UseInfoContentFragment();
        Bundle args = new Bundle();
        // The date is formatted as yyyy-MM-dd in the device's default time zone. The locale only
        // affects how it is rendered, not which day it is.
        args.putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        args.putString("operatorId", operatorId);
        args.putString("stationId", stationId);
        // The arguments are attached before the transaction adds the fragment.
        useInfoFragment.setArguments(args);
        // commitNow adds both fragments synchronously, so they are already in the manager when
        // setParmData is called below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_service, serviceInfoFragment)
                .add(R.id.fl_useinfo, useInfoFragment)
                .commitNow();
        // ServiceInfoFragment receives its ids through a method call after being added, not
        // through arguments.
        serviceInfoFragment.setParmData(operatorId, stationId);
    }

    @Override
    protected void setData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", operatorId);
        map.put("stationId", stationId);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // This info request is signed with the stored session id, unlike the empty string used by
        // the map screen.
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        getMvpPresenter().getSiteInfo("rest/app/v3/station/info", SignUtils.getParams(map, sessionId));
    }

    @Override
    public void addSiteInfoData(Feed<SiteInfoBean> feed) {
        SiteInfoBean bean = feed.getData();
        if (bean == null) {
            return;
        }
        tv_stationName.setText(bean.getStationName());
        // The comment score string is passed straight to the star widget with no parsing here.
        star.setStarNumber(bean.getCommentScore(), 0, false);
        tv_address.setText(bean.getPosition());
        // With no known distance the view is blanked. A distance of 2.5 becomes "距您 2.5km".
        tv_distance.setText(TextUtils.isEmpty(bean.getDistance()) ? "" : "距您 " + bean.getDistance() + "km");
        tv_avaliable.setText("快充空闲 " + bean.getDirectAvaliable() + "  慢充空闲 " + bean.getAlternatingAvaliable());
        // The discounted price wins when present. For example, a total of 1.5 with a discount of
        // 1.2 shows "1.2元/度", and an empty discount falls back to the total.
        tv_price.setText((TextUtils.isEmpty(bean.getDiscountTotalPrice()) ? bean.getTotalPrice() : bean.getDiscountTotalPrice()) + "元/度  停车：" + bean.getParkFee());
    }

    @Override
    public void addData(MapFeed feed) {

    }

    @Override
    public void addStationData(StationFeed feed) {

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
