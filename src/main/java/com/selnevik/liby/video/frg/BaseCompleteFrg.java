/*
 * Base for the ad end-page fragments. The bean arrives through setAdBean before the fragment is
 * shown, is written to the instance state, and is restored from it after recreation. The
 * subclass's setupViews runs only once a view exists and a bean is present; otherwise the host
 * activity is finished. releaseViews runs before the framework tears the view down.
 */
package com.selnevik.liby.video.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnevik.liby.video.bean.JlVideoBean;

/**
 * 播放完成页基类
 **/

public abstract class BaseCompleteFrg extends Fragment {
    protected JlVideoBean.AdsBean adBean;

    public void setAdBean(JlVideoBean.AdsBean adBean) {
        this.adBean = adBean;
    }

    /**
     * Hook for subclasses that react to intents; it does nothing here.
     */
    public void handleIntent(Intent intent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment returns without a setAdBean call, so the bean is read from the
        // "AD_BEAN" entry that onSaveInstanceState wrote.
        if (adBean == null && savedInstanceState != null){
            adBean = (JlVideoBean.AdsBean) savedInstanceState.getSerializable("AD_BEAN");
        }
        // A layout id of 0 means the subclass supplies no layout, and the default Fragment
        // behaviour applies.
        if(getLayoutId() != 0){
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adBean == null) {
            if (getActivity() != null){
                getActivity().finish();
            }
        } else {
            setupViews();
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();
    protected abstract void setupViews();
    protected abstract void releaseViews();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adBean != null) {
            outState.putSerializable("AD_BEAN", adBean);
        }
    }
}
