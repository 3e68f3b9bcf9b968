/*
 * Lets the user pick one coupon for an order before paying. setData asks the coupon list endpoint
 * for coupons, passing the consumeMoney and chargeSeq extras. succeed refills the adapter and
 * toggles the empty view. Tapping a row, or the no-coupon text, posts an EventParam on the default
 * EventBus and closes the screen. The choice therefore reaches whatever subscriber is registered,
 * not a result intent.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.event.EventParam;
import quataza.app.com.my.adapter.CouponsAdapter;
import quataza.app.com.my.bean.CouponBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 选择优惠券：列出本单（消费 consumeMoney 元）可用的券，选中后经 EventBus 交给订单支付页
 */
@CreatePresenter(UserPresenter.class)
public class CouponsListActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView {

    /**
     * Passed to the adapter at construction. The click handler and the empty check in succeed read
     * this list directly by position.
     */
    private List<CouponBean> mData = new ArrayList<>();
    private CouponsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "选择优惠券");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponsAdapter(this, mData, 0, "");
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CouponsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CouponBean bean = mData.get(position);
                // The event carries the tapped row's coupon id, user coupon id, type and amount,
                // in that order.
                select(new EventParam(bean.getCouponId(), bean.getUserCouponId(), bean.getCouponType(), bean.getAmount()));
            }

            @Override
            public void onRightItemClick(View view, int position) {
                // The right-side action opens the coupon station list, without passing which
                // coupon was tapped.
                startActivity(new Intent(CouponsListActivity.this, CouponSitesActivity.class));
            }

            @Override
            public void onLeftItemClick(View view, int position) {

            }

            @Override
            public void onBtnClick(View view, int position) {

            }

            @Override
            public void onBtnCancelClick(View view, int position) {

            }
        });
        findViewById(R.id.tv_noUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no coupon still posts an event. Empty ids and type with amount "0" are
                // what mark "none", as opposed to a real coupon.
                select(new EventParam("", "", "", "0"));
            }
        });
    }

    /**
     * All selection paths come through here. The post happens before finish, so the subscriber
     * gets the choice as this screen closes. Leaving with Back posts nothing.
     */
    private void select(EventParam param) {
        EventBus.getDefault().post(param);
        finish();
    }

    @Override
    protected void setData() {
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        // Only the first page of 50 is requested, and no further pages are ever fetched.
        map.put("pageNum", "1");
        map.put("pageSize", "50");
        // A missing extra is put into the map as a null value.
        map.put("consumeMoney", getIntent().getStringExtra("consumeMoney"));
        map.put("chargeSeq", getIntent().getStringExtra("chargeSeq"));
        getMvpPresenter().getCouponList("rest/app/v3/coupon/list", SignUtils.getParams(map, sessionId));
    }

    @Override
    public void succeed(BaseFeed feed) {
        // Old rows are cleared first, so a repeated answer replaces them. A null data list leaves
        // the list empty and shows the empty view.
        mAdapter.clear();
        if (((CouponBeanFeed) feed).getData() != null) {
            mAdapter.addAll(((CouponBeanFeed) feed).getData());
        }
        findViewById(R.id.ll_empty).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void logout(BaseFeed feed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }
}
