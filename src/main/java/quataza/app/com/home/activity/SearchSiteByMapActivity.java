/*
 * Searches for sites by keyword and shows two sources in one list: stations from the backend (type
 * 0) and map POI results (type 1). Each edit of the keyword box picks a search. Empty text runs a
 * 3000 m nearby POI search around the point given in the intent extras, and other text runs a
 * keyword POI search. Three or more characters also request the backend station list. Each reply
 * refills its own sub-list on the main thread and then refreshStationData rebuilds the shown rows,
 * so the two sources update independently. Tapping a row hands the caller's coordinates and the
 * row's destination to SearchSiteActivity and closes this screen.
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_base.view.recyclerview.OnItemClick;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.map.adapter.MapSiteAdapter;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.bean.StationInfoBean;
import quataza.app.com.map.presenter.MapListPresenter;
import quataza.app.com.map.view.IMapListMvpView;
import quataza.app.com.util.SignUtils;

/**
 * The annotation names MapListPresenter as the presenter; getMvpPresenter is used to request
 * stations and to cancel a pending request.
 */
@CreatePresenter(MapListPresenter.class)
public class SearchSiteByMapActivity extends BaseActivity<IMapListMvpView, MapListPresenter> implements IMapListMvpView, PoiSearch.OnPoiSearchListener {


    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @Bind(R.id.cardview)
    CardView cardview;

    @Bind(R.id.edt_keyword)
    EditText edt_keyword;

    @Bind(R.id.tv_clear)
    TextView tv_clear;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;


    /**
     * Backing list of the adapter: always rebuilt as mStationData followed by mPoiData.
     */
    private List<StationInfoBean> mData = new ArrayList<>();
    /**
     * Backend stations; cleared whenever the text drops below three characters, so old matches
     * don't sit beside new POIs.
     */
    private List<StationInfoBean> mStationData = new ArrayList<>();
    /**
     * POI rows, replaced on each accepted POI reply.
     */
    private List<StationInfoBean> mPoiData = new ArrayList<>();

    private MapSiteAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Latest text typed, read by both query builders and by getData.
     */
    private String keyWord = "";
    private PoiResult poiResult;
    /**
     * Never leaves 0 in this class, so only the first page of 20 results is ever asked for.
     */
    private int currentPage = 0;
    /**
     * The most recent query; onPoiSearched ignores replies whose query doesn't equal it.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private LatLonPoint locationPoint = null;
    /**
     * Raw extras, forwarded unchanged to SearchSiteActivity on a row click.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so every @Bind field is set before base
        // class code runs.
        setContentView(R.layout.activity_search_map);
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
        // Reapplied on each resume, with ll_titile_vive as the title bar view.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        title.setTitle("示例应用");
    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MapSiteAdapter(getApplicationContext(), mData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mData, so rows must stay in the order refreshStationData
                // builds.
                StationInfoBean infoBean = mData.get(position);
                Intent intent = new Intent(SearchSiteByMapActivity.this, SearchSiteActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("destinationLat", infoBean.getStationLat());
                intent.putExtra("destinationLng", infoBean.getStationLng());
                intent.putExtra("stationName", infoBean.getStationName());
                startActivity(intent);
                // Finishing means Back from the next screen skips this search.
                finish();
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit turns the clear button green; onClick sets it grey again.
                tv_clear.setTextColor(0xFF5FAD4A);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Every change runs on the main thread, which alone touches the lists and query.
                // Three or more characters also query the backend, one or two query POIs only,
                // and empty text falls back to the nearby search.
                keyWord = s.toString();
                // A station lookup still under way is for the old text, so its reply is dropped.
                getMvpPresenter().unsubscribe();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example "abc" runs the POI search and the station request, "ab" a
                        // POI search with stations cleared, and "" the nearby search, which starts
                        // nothing when locationPoint is null, leaving the list as it was.
                        if (s.length() >= 3) {
                            doSearchQuery();
                            getData();
                        } else {
                            if (TextUtils.isEmpty(s)) {
                                mStationData.clear();
                                doAroundSearchQuery();
                            } else {
                                mStationData.clear();
                                doSearchQuery();
                            }
                        }
                    }
                });
            }
        };
        edt_keyword.addTextChangedListener(textWatcher);

    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // A new PoiSearch is built each time; query is assigned before the search starts, so a
        // reply from an earlier search can't match it.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "021");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
    /**
     * 开始进行周边poi搜索
     */
    protected void doAroundSearchQuery() {
        currentPage = 0;
        // query is replaced even when no point exists and no search starts.
        query = new PoiSearch.Query(keyWord, "", "021");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        if (locationPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以locationPoint点为圆心，其周围3000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(locationPoint, 3000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }


    @Override
    protected void initData() {
        try {
            // A missing or non-numeric extra is swallowed and locationPoint stays null, which
            // disables every nearby search. For example, "31.2" and "121.4" give a valid point.
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");
            locationPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
        }

    }

    @Override
    protected void setData() {
        // The first screen shows nearby POIs; without a point the list stays as created until the
        // user types.
        if (locationPoint != null) {
            doAroundSearchQuery();
        }
    }

    @OnClick({R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // setText fires the watcher, which already clears stations and runs the nearby
                // search; the watcher's green colour is then overwritten by the grey on the next
                // line.
                edt_keyword.setText("");
                tv_clear.setTextColor(0xFF999999);
                hideSoftInput(view);
                mStationData.clear();
                doAroundSearchQuery();
                break;
        }
    }

    @Override
    public void addStationData(final StationFeed feed) {
        // Stations are cleared even when the feed holds no data, but then no refresh runs, so old
        // station rows stay shown until the next POI reply.
        mStationData.clear();
        if (null != feed.getData()) {
            // With Schedulers.immediate the work runs on the caller's thread, and observeOn moves
            // onCompleted to the main thread, where the list is rebuilt.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                    if (feed.getData().size() > 0) {
                        for (StationInfoBean bean : feed.getData()) {
                            // Type 0 marks the row as a backend station, against type 1 for POIs.
                            bean.setType(0);
                        }
                        mStationData.addAll(feed.getData());
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            refreshStationData();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }

                    });
        }
    }

    /**
     * The whole keyword goes as stationName through SignUtils.getParams; the reply arrives in
     * addStationData.
     */
    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("stationName", keyWord);
        getMvpPresenter().getStationList("rest/app/v3/common/getStationList", SignUtils.getParams(param, ""));
    }

    /**
     * Example: 2 stations and 5 POIs give 7 rows, stations first; 0 and 0 show ll_empty and hide
     * the keyboard.
     */
    private void refreshStationData() {
        mData.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if (mStationData.size() > 0) {
            mData.addAll(mStationData);
        }
        if (mPoiData.size() > 0) {

            mData.addAll(mPoiData);

        }

        if (mPoiData.size() == 0 && mStationData.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            hideSoftInput(edt_keyword);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiSearched(final PoiResult result, int rCode) {
        // Only code 1000 is handled; any other code leaves the list unchanged.
        if (rCode == 1000) {// 搜索poi的结果
            if (result != null && result.getQuery() != null) {// 是否是同一条
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;

                    Observable.create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                            mPoiData.clear();
                            if (poiItems != null && poiItems.size() > 0) {
                                for (PoiItem item : poiItems) {
                                    StationInfoBean bean = new StationInfoBean();
                                    bean.setStationName(item.getTitle());
                                    // District name, business area and snippet are joined with no
                                    // separator.
                                    bean.setAddress(item.getAdName()+item.getBusinessArea()+item.getSnippet());
                                    // Coordinates are stored as strings, like backend stations, so
                                    // the row click passes both kinds alike.
                                    bean.setStationLng(String.valueOf(item.getLatLonPoint().getLongitude()));
                                    bean.setStationLat(String.valueOf(item.getLatLonPoint().getLatitude()));
                                    bean.setType(1);
                                    mPoiData.add(bean);
                                }
                            }
                            subscriber.onCompleted();
                        }
                    })
                            .subscribeOn(Schedulers.immediate())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    refreshStationData();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {

                                }

                            });
                }
            }

        }
    }

    /**
     * Single-item lookups are never started here, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Of the view callbacks, only addStationData has a body; the ones below do nothing and
     * isActive returns false.
     */
    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void addData(MapFeed feed) {

    }

    @Override
    public void addSiteInfoData(Feed<SiteInfoBean> siteInfoFeed) {

    }

    @Override
    public void succeed(BaseFeed baseFeed) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading(String msg, int progress) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String msg, String errCode) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }

}
