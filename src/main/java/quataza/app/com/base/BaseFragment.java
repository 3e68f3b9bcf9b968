/*
 * Mirrors the activity base for fragments. The presenter from @CreatePresenter is created in
 * onCreate and detached in onDestroy, and the init hooks run once a view exists. The subclass
 * supplies that view by setting rootView, which onCreateView returns unchanged. Shared helpers
 * stop refresh indicators and build a progress dialog.
 */
package quataza.app.com.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.BaseMvpView;

/**
 * Fragment 基类：子类在 onCreateView 中设置 rootView；视图创建后依次调用
 * initImmersionBar、initTitle、initView、setData。Presenter 在首次使用时创建。
 */
public abstract class BaseFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends Fragment {

    protected View rootView;
    protected Activity mActivity;
    protected Dialog dialog;
    private P mvpPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is captured for subclasses; after super.onAttach, getActivity already
        // returns it.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so initView and setData find the presenter ready.
        getMvpPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If rootView is still null, Android skips onViewCreated, so none of the init hooks run.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
        initTitle();
        initView();
        setData();
    }

    /** 由 @CreatePresenter 创建的 Presenter（首次调用时创建并绑定本页面），没有标注时为 null */
    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        if (mvpPresenter == null) {
            CreatePresenter annotation = getClass().getAnnotation(CreatePresenter.class);
            if (annotation != null) {
                try {
                    // Needs a public no-argument constructor; a failure is rethrown as a
                    // RuntimeException.
                    mvpPresenter = (P) annotation.value().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + annotation.value(), e);
                }
                // The unchecked cast only checks for BaseMvpView after erasure, so a fragment that
                // does not implement it throws a ClassCastException here.
                mvpPresenter.attachView((V) this);
            }
        }
        return mvpPresenter;
    }

    protected void initImmersionBar() {
    }

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void setData();

    /** 结束下拉刷新和加载更多 */
    protected void onComplete(SwipeToLoadLayout layout) {
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
    }

    /** 加载中对话框（未显示） */
    protected Dialog initProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Touches outside the dialog do not dismiss it; the caller decides when to show and
        // dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public void showLoading() {
    }

    public void showLoading(String msg) {
    }

    public void showLoading(String msg, int progress) {
    }

    public void hideLoading() {
    }

    public void showMsg(String msg) {
    }

    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    public void succeed(BaseFeed feed) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the fragment has no @CreatePresenter and so never created a presenter.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
