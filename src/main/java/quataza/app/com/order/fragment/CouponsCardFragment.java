/*
 * Shows a paged list of coupons of one type with pull-to-refresh and load-more, fetching each page
 * through UserPresenter. getInstance stores the title, coupon type and fromType both in fields and
 * in the arguments bundle, and onCreate reads them back from the arguments. initView wires the
 * adapter and both swipe listeners, and setData requests the first page. onRefresh and onLoadMore
 * adjust pageNo and isPull before calling getCouponList. The presenter answers through succeed,
 * which replaces or appends rows depending on isPull, or through showErrorMsg, which rolls back a
 * failed load-more page.
 */
package quataza.app.com.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.my.adapter.CouponsAdapter;
import quataza.app.com.my.bean.CouponBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.activity.CouponSitesActivity;
import quataza.app.com.util.SignUtils;

@CreatePresenter(UserPresenter.class)
public class CouponsCardFragment extends BaseFragment<IUserMvpView, UserPresenter> implements IUserMvpView, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.refresh)
    SwipeToLoadLayout mLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * These defaults hold only until onCreate overwrites them from the arguments.
     */
    private String mTitle, fromType = "0";
    private LinearLayoutManager mLayoutManager;
    private CouponsAdapter mAdapter;
    /**
     * Is both sent with each request and passed to the adapter. Defaults to "1".
     */
    private String couponType = "1";
    private boolean isLoadMore = false;
    /**
     * Is true for the first load and for refreshes, and false for load-more. succeed uses it to
     * choose replace or append, and showErrorMsg uses it to decide whether to roll back pageNo.
     */
    private boolean isPull = true;
    /**
     * Page numbers start at 1. A refresh resets to 1, and each load more adds one before the
     * request is sent; a failed load more takes it back.
     */
    private int pageNo = 1;
    /**
     * Sent as the pageSize parameter, so each request asks for ten coupons.
     */
    private int pageSize = 10;
    private int totalPage = 0;
    private List<CouponBean> mData = new ArrayList<>();

    /**
     * The arguments bundle is what onCreate reads, so after the system recreates the fragment the
     * values come from there rather than from these direct field writes.
     */
    public static CouponsCardFragment getInstance(String title, String couponType, String fromType) {
        CouponsCardFragment mFragment = new CouponsCardFragment();
        mFragment.mTitle = title;
        mFragment.fromType = fromType;
        mFragment.couponType = couponType;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("couponType", couponType);
        args.putString("fromType", fromType);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CouponsAdapter(getActivity(), mData, 0, couponType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CouponsAdapter.onItemClickListener() {


            @Override
            public void onLeftItemClick(View view, int position) {

            }

            @Override
            public void onRightItemClick(View view, int position) {
                // Opens CouponSitesActivity with no extras, so the tapped position and coupon are
                // not passed on.
                Intent mIntent = new Intent(getActivity(), CouponSitesActivity.class);
                startActivity(mIntent);
            }

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onBtnClick(View view, int position) {

            }

            @Override
            public void onBtnCancelClick(View view, int position) {

            }
        });
        //设置下拉刷新、加载更多监听
        mLoadLayout.setOnRefreshListener(this);
        // Both gestures call back into this fragment, which then refetches through getCouponList.
        mLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void setData() {
        // Uses the field defaults pageNo 1 and isPull true, so the first result replaces the list.
        getCouponList();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field values stay as they are. With arguments, a missing key
        // yields null.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            couponType = getArguments().getString("couponType");
            fromType = getArguments().getString("fromType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupons, null);
        // mLoadLayout, mRecyclerView and ll_empty are null until this binding runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMsg(String errorMsg, String state) {
        // onComplete is called on the swipe layout for every error before anything else.
        onComplete(mLoadLayout);
        // Undoes the increment from onLoadMore. If load-more on page 3 fails, pageNo returns to 2
        // and the next load-more asks for 3 again. A failed refresh leaves pageNo at 1.
        if (!isPull) {
            pageNo = pageNo - 1;
        }
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtil.showShort(getActivity(), errorMsg);
    }

    @Override
    public void succeed(BaseFeed feed) {
        // Assumes the presenter always passes a CouponBeanFeed. Any other feed type throws
        // ClassCastException here.
        CouponBeanFeed mCouponBeanFeed = (CouponBeanFeed) feed;
        onComplete(mLoadLayout);
        // Hidden first, then shown again only when a refresh returns null or empty data.
        ll_empty.setVisibility(View.GONE);
        if (mCouponBeanFeed.getData() != null) {
            if (mCouponBeanFeed.getData().size() > 0) {
                // A refresh clears and refills the list, while load-more appends to the rows
                // already shown.
                if (isPull) {
                    mAdapter.clear();
                    mAdapter.addAll(mCouponBeanFeed.getData());
                } else {
                    mAdapter.addAll(mCouponBeanFeed.getData());//加载更多
                }
            } else {
                // An empty load-more page changes nothing and keeps pageNo. After an empty page 2,
                // the next load-more sends page 3.
                if (isPull) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Null data is handled the same as an empty list.
            if (isPull) {
                ll_empty.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void close() {

    }


    @Override
    public void responseSucceed(Feed feed) {
    }

    @Override
    public void logout(BaseFeed data) {

    }

    @Override
    public void showMsg(String string) {

    }

    @Override
    public boolean isActive() {
        // Returns false whatever the fragment's state.
        return false;
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void showLoading(String string, int progress) {

    }

    @Override
    public void getFilepath(String filePath) {

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        pageNo = 1;
        isPull = true;
        getCouponList();
    }

    @Override
    public void onLoadMore() {
        isPull = false;
        // Incremented before the request, so the request asks for the next page.
        pageNo = pageNo + 1;
        getCouponList();
    }

    private void getCouponList() {
        // The session id is read from DataManagementCenter's DataType.sp store under the key
        // "sessionId".
        String sessionId = new DataManagementCenter(getActivity()).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNo));// 页码
        map.put("pageSize", String.valueOf(pageSize));// 条数
        map.put("couponType", couponType);
        // pageNum, pageSize and couponType go through SignUtils.getParams together with the
        // session id before the presenter sends them to the coupon list path. The reply arrives in
        // succeed or showErrorMsg.
        getMvpPresenter().getCouponList("rest/app/v3/coupon/list", SignUtils.getParams(map, sessionId));
    }
}
