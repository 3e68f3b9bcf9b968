/*
 * Gives every screen one MVP lifecycle. A presenter named by @CreatePresenter is built by
 * reflection, attached to the screen, and detached in onDestroy. Subclasses fill the abstract init
 * hooks and override the empty loading and message methods as needed. The static initTitleBar and
 * the refresh and keyboard helpers are shared utilities.
 */
package quataza.app.com.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;
import business.com.lib_mvp.factory.CreatePresenter;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.BaseMvpView;
import quataza.app.com.R;

/**
 * 页面基类：创建 @CreatePresenter 标注的 Presenter 并绑定页面，
 * 然后依次调用 setStatusBar、initImmersionBar、initTitle、initData、initView、setData。
 */
public abstract class BaseActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends AppCompatActivity {

    protected Context context;
    private P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The presenter is created before the init hooks run, so initData and initView can already
        // call it.
        getMvpPresenter();
        setStatusBar();
        initImmersionBar();
        initTitle();
        initData();
        initView();
        setData();
    }

    /** 由 @CreatePresenter 创建的 Presenter（首次调用时创建并绑定本页面），没有标注时为 null */
    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        if (mvpPresenter == null) {
            // getClass() is the concrete subclass, so the annotation is read from the screen
            // itself and not from this base class.
            CreatePresenter annotation = getClass().getAnnotation(CreatePresenter.class);
            if (annotation != null) {
                try {
                    // newInstance needs a public no-argument constructor; any failure is rethrown
                    // as a RuntimeException, which aborts onCreate.
                    mvpPresenter = (P) annotation.value().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + annotation.value(), e);
                }
                // The cast is unchecked and, after erasure, only checks for BaseMvpView, so a
                // subclass that does not implement that interface fails here with a
                // ClassCastException.
                mvpPresenter.attachView((V) this);
            }
        }
        return mvpPresenter;
    }

    protected void setStatusBar() {
    }

    protected void initImmersionBar() {
    }

    protected abstract void initTitle();

    protected abstract void initData();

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

    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input service leaves the keyboard as it is.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The title bar of a screen: white title text and a back button that closes the screen. */
    public static void initTitleBar(final Activity activity, TitleView title, String text) {
        title.setTitle(text);
        title.setTitleColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    protected void onFinish() {
        finish();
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
        // Becomes false as soon as finish is called, before onDestroy runs.
        return !isFinishing();
    }

    public void succeed(BaseFeed feed) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers screens without @CreatePresenter, where no presenter was ever created.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
