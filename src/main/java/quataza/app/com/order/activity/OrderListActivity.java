/*
 * Shows the user's charging orders as a paged list with pull-to-refresh and load-more. Refresh and
 * load-more set pageNo and isPull, then getData signs a page request with the stored session id
 * and hands it to the presenter. The presenter answers through succeed, which replaces or appends
 * rows, or through showErrorMsg, which rolls back the page counter after a failed load-more. Each
 * onResume triggers a refresh, gated by the is_save value a comment screen returns.
 */
package quataza.app.com.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.swipetoloadlayout.base.OnLoadMoreListener;
import business.com.lib_base.view.swipetoloadlayout.base.OnRefreshListener;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.home.activity.PublishCommentActivity;
import quataza.app.com.order.adapter.OrderListAdapter;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderListBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(OrderPresenter.class)
public class OrderListActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.refresh)
    SwipeToLoadLayout mLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;


    private boolean isLoadMore = false;
    /**
     * True for a refresh (page 1, rows replaced) and false for load-more (rows appended); succeed
     * and showErrorMsg both branch on it.
     */
    private boolean isPull = true;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Row count of the latest successful non-null response; onLoadMore asks for another page only
     * when it reached pageSize, e.g. 10 rows means more may exist, 7 means the end was reached.
     */
    private int lastPageSize = 0;
    private List<OrderListBean> mData = new ArrayList<>();
    private String operatorId = "";

    private OrderListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the is_save extra returned from the comment screen; once set, onRefresh reloads only
     * when it equals "1".
     */
    private String isrefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderlist);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list reloads after coming back from
        // payment, details or comment screens, subject to the isrefresh gate in onRefresh.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
        onRefresh();
    }

    @Override
    protected void initTitle() {
        title.setTitle("我的订单");
        title.setTitleColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        // The back arrow sends the same broadcast with code "1000" as the back key before
        // finishing, so receivers of that action are notified the same way on both exits.
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("business.com.businessapp.receiverCode_toUpdateMainActivity.intent.MESSAGE_RECEIVED");
                intent.putExtra("code", "1000");
                sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the comment screen started with request code 5 is read; Android
        // delivers it before onResume, whose onRefresh then sees the new value.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            isrefresh = data.getStringExtra("is_save");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new OrderListAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        // Click handlers look up rows in mData, the list given to the adapter, by the clicked
        // position.
        mAdapter.setOnItemClickListener(new OrderListAdapter.onItemClickListener() {
            @Override
            public void onLeftItemClick(View v, int position) {

            }

            @Override
            public void onRightItemClick(View v, int position) {
                OrderListBean orderListBean = mData.get(position);
                // State "40" opens payment for that chargeSeq; any other state opens the comment
                // screen with request code 5 so its is_save result reaches onActivityResult.
                if (orderListBean.getOrderState().equals("40")) {
                    Intent it = new Intent(OrderListActivity.this, OrderPayActivity.class);
                    it.putExtra("chargeSeq", orderListBean.getChargeSeq());
                    startActivity(it);
                } else {
                    Intent it = new Intent(OrderListActivity.this, PublishCommentActivity.class);
                    it.putExtra("operatorId", orderListBean.getOperatorId());
                    it.putExtra("stationId", orderListBean.getStationId());
                    it.putExtra("orderId", orderListBean.getChargeSeq());
                    startActivityForResult(it, 5);
                }
            }

            @Override
            public void onBtnCancelClick(View v, int position) {

            }

            @Override
            public void onItemClick(View v, int position) {
                OrderListBean orderListBean = mData.get(position);
                // State "20" opens the charging screen; every other state opens order details,
                // both keyed by chargeSeq.
                if (orderListBean.getOrderState().equals("20")) {
                    Intent it = new Intent(OrderListActivity.this, ChargeingActivity.class);
                    it.putExtra("chargeSeq", orderListBean.getChargeSeq());
                    startActivity(it);
                } else {
                    Intent it = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    it.putExtra("chargeSeq", orderListBean.getChargeSeq());
                    startActivity(it);
                }

            }

            @Override
            public void onBtnClick(View v, int position) {
            }
        });
        // Registering this activity as both listeners routes pull-down to onRefresh and pull-up to
        // onLoadMore.
        mLoadLayout.setOnRefreshListener(this);
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void succeed(BaseFeed feed) {
        // The feed must be an OrderListFeed or the cast throws. After onComplete, the empty view
        // is hidden; a non-empty page then replaces rows on refresh or appends on load-more, while
        // an empty or null list shows the empty view and clears rows only on refresh. On load-more
        // an empty page leaves existing rows untouched. A null list does not update lastPageSize,
        // so the previous value still decides the next load-more.
        OrderListFeed listFeed = (OrderListFeed) feed;
        onComplete(mLoadLayout);
        ll_empty.setVisibility(View.GONE);
        if (listFeed.getData() != null) {
            lastPageSize = listFeed.getData().size();
            if (listFeed.getData().size() > 0) {
                if (isPull) {
                    mAdapter.clear();
                    mAdapter.addAll(listFeed.getData());
                } else {
                    mAdapter.addAll(listFeed.getData());
                }
            } else {
                if (isPull) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {
            if (isPull) {
                ll_empty.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showErrorMsg(String msgId, String msg) {
        onComplete(mLoadLayout);
        // A failed load-more undoes the increment from onLoadMore so the next attempt asks for the
        // same page, e.g. page 3 fails, pageNo returns to 2 and the next pull-up requests 3 again;
        // a refresh resets to 1 and needs no rollback.
        if (!isPull) {
            pageNo--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(context, msg);
        }
    }

    @Override
    public void onRefresh() {
        // With no comment result stored, a refresh always reloads page 1; once isrefresh holds a
        // value, only "1" reloads and any other value leaves the list as it is. Nothing in this
        // class resets isrefresh, so the stored value governs every later refresh.
        if (!TextUtils.isEmpty(isrefresh)) {
            if (isrefresh.equals("1")) {
                pageNo = 1;
                isPull = true;
                getData();
            }
        } else {
            pageNo = 1;
            isPull = true;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        // isPull is cleared first so a later succeed appends; when the last page held fewer than
        // pageSize rows (e.g. 7 < 10) no request is sent, a toast is shown and loading-more is
        // switched off directly, since no response will arrive to end it.
        isPull = false;
        if (lastPageSize >= pageSize) {
            pageNo++;
            getData();
        } else {
            ToastUtil.showShort(context, "暂无更多数据");
            mLoadLayout.setLoadingMore(false);
        }
    }


    private void getData() {
        // Page number and size are sent as strings and signed with the sessionId read from the
        // data center before the presenter calls the order list endpoint.
        DataManagementCenter dataCenter = new DataManagementCenter(this);
        String sessionId = dataCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        getMvpPresenter().getOrderList("rest/app/v3/order/list", SignUtils.getParams(map, sessionId));
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showLoading(String tip, int progress) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public boolean isActive() {
        return false;
    }


    @Override
    public void close() {

    }


    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }

    @Override
    public void responseSucceed(Feed rloanOrderFeed) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same broadcast as the title back arrow and finishes; the event is
        // still passed on to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("business.com.businessapp.receiverCode_toUpdateMainActivity.intent.MESSAGE_RECEIVED");
            intent.putExtra("code", "1000");
            sendBroadcast(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
