/*
 * Lists the names of stations where coupons can be used. setData sends an empty parameter map,
 * signed with the stored sessionId, to the coupon-sites endpoint. succeed reads the SiteListFeed,
 * keeps only each station's name and shows the names in a plain one-line list. The other view
 * callbacks do nothing here.
 */
package quataza.app.com.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 优惠券可用的充电站
 */
@CreatePresenter(OrderPresenter.class)
public class CouponSitesActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_sites);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "可用站点");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        // The map is empty, so no coupon or order key is sent and the list is not narrowed to one
        // coupon.
        getMvpPresenter().getCouponSites("rest/app/v3/coupon/sites", SignUtils.getParams(new HashMap<String, String>(), sessionId));
    }

    @Override
    public void succeed(BaseFeed feed) {
        // Names keep the order in which the server returns them. A new adapter replaces the old
        // one each time, so a repeated answer replaces the list instead of adding to it.
        List<String> names = new ArrayList<>();
        for (SiteInfoBean bean : ((SiteListFeed) feed).getData()) {
            names.add(bean.getStationName());
        }
        ((ListView) findViewById(R.id.lv_sites)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        // Null or empty messages are dropped, and detail is never shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }
}
