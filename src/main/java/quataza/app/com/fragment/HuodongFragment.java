/*
 * Loads the first page of activity articles through HuodongPresenter and shows each one as a
 * two-line row of title and summary. setData issues the request, and the presenter calls back
 * addData with the feed. addData replaces mData and rebuilds the adapter from it. The item click
 * handler reads mData by position, so the rows and mData must stay in the same order, which
 * addData ensures by building the rows from mData.
 */
package quataza.app.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.huodong.bean.HuodongBean;
import quataza.app.com.huodong.bean.HuodongFeed;
import quataza.app.com.huodong.presenter.HuodongPresenter;
import quataza.app.com.huodong.view.HuodongMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.webview.BrowserActivity;

/**
 * 活动: the activity articles; a tapped article opens in BrowserActivity.
 */
@CreatePresenter(HuodongPresenter.class)
public class HuodongFragment extends BaseFragment<HuodongMvpView, HuodongPresenter> implements HuodongMvpView {

    private ListView lv_huodong;
    /**
     * This is the backing list for click lookups, and it is replaced wholesale on every addData
     * rather than appended to.
     */
    private final List<HuodongBean> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_huodong, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        lv_huodong = (ListView) rootView.findViewById(R.id.lv_huodong);
        lv_huodong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                // position indexes mData directly. This is valid because the adapter rows are
                // built from mData in the same order.
                intent.putExtra("param_url", mData.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setData() {
        HashMap<String, String> map = new HashMap<>();
        // Always requests a fixed first page of 20, so no more than 20 articles are ever listed.
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        map.put("articleType", "1");
        // The response arrives asynchronously, in addData on success or in showErrorMsg on
        // failure.
        getMvpPresenter().getList("rest/app/v3/cms/activity", SignUtils.getParams(map, null));
    }

    @Override
    public void addData(HuodongFeed feed) {
        // Clearing first means a repeated load replaces the list rather than duplicating its rows.
        mData.clear();
        mData.addAll(feed.getData());
        List<Map<String, String>> rows = new ArrayList<>();
        for (HuodongBean bean : mData) {
            Map<String, String> row = new HashMap<>();
            row.put("title", bean.getTitle());
            row.put("summary", bean.getSummary());
            rows.add(row);
        }
        // A fresh adapter is built on every load. The keys map title to text1 and summary to text2
        // of the platform two-line row layout.
        lv_huodong.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "summary"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        // Only the short message is shown; detail is not used.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void responseSucceed(Feed feed) {
    }

    @Override
    public void close() {
    }
}
