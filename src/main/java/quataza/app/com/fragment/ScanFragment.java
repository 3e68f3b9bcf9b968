/*
 * Inflates the scan layout and does nothing more. It uses the base view and presenter types, and
 * its title, view and data hooks are all empty, so the page has no behaviour beyond its static
 * layout.
 */
package quataza.app.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;

/**
 * 扫码 tab page. The scan tab opens ScanActivity instead, so only switchTab(2) would show this.
 */
public class ScanFragment extends BaseFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setData() {
    }
}
