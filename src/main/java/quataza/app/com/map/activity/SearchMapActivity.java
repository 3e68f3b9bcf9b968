/*
 * Lets the user search for a charging location in two ways at once. Typed text triggers a map POI
 * keyword search and, from three characters on, a backend station lookup through the presenter.
 * Replies arrive asynchronously in onPoiSearched and addStationData. Each one refills its own list
 * and calls refreshStationData, which rebuilds the shared adapter list with stations first. The
 * location passed in the intent drives a nearby search at start and whenever the text is emptied.
 * The query field always holds the latest POI request, and replies for any other query are
 * ignored.
 */
package quataza.app.com.map.activity;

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
 * Station search screen. Backend station matches (mStationData, type 0) and map POI results
 * (mPoiData, type 1) are merged into mData, which backs the list. Picking a row broadcasts its
 * location and closes the screen.
 */
@CreatePresenter(MapListPresenter.class)
public class SearchMapActivity extends BaseActivity<IMapListMvpView, MapListPresenter> implements IMapListMvpView, PoiSearch.OnPoiSearchListener {
    /**
     * These fields are assigned by the generated binder in onCreate and set to null again by its
     * unbind.
     */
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

    private LinearLayoutManager mLayoutManager;
    private MapSiteAdapter mAdapter;
    /**
     * This exact list instance is handed to MapSiteAdapter, so refreshStationData refills it in
     * place instead of replacing it.
     */
    private List<StationInfoBean> mData = new ArrayList<>();
    private List<StationInfoBean> mStationData = new ArrayList<>();
    private List<StationInfoBean> mPoiData = new ArrayList<>();
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    /**
     * The most recent POI query. onPoiSearched only accepts a result whose query equals it, so a
     * slow reply for older text cannot overwrite newer rows.
     */
    private PoiSearch.Query query;
    private String keyWord = "";
    /**
     * Reset to 0 before every search, so only the first page of up to 20 POIs is ever requested.
     */
    private int currentPage = 0;

    private LatLonPoint locationPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // locationPoint stays null unless initData parses both coordinates, and every nearby search
        // is skipped while it is null.
        locationPoint = null;
        setContentView(R.layout.activity_search_map);
        ButterKnife.bind(SearchMapActivity.this);
        // Views are bound before super.onCreate is called, so the bound fields are already set for
        // anything super.onCreate runs.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle() {
        title.setTitle("示例能源");
    }

    /**
     * titleBar(ll_titile_vive) makes the status bar area line up with the title row. onResume
     * applies it again.
     */
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(SearchMapActivity.this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void setData() {
        // The first search uses the initial empty keyWord, so it lists whatever is nearby.
        if (locationPoint != null) {
            doAroundSearchQuery();
        }
    }

    @Override
    protected void initData() {
        // Coordinates arrive as string extras. A missing extra (parseDouble(null) throws) or
        // non-numeric text is swallowed and leaves locationPoint null.
        try {
            String latitude = getIntent().getStringExtra("latitude");
            String longitude = getIntent().getStringExtra("longitude");
            locationPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {

        }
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
                // position indexes mData, the same list the adapter draws, so the tapped row and
                // the bean always match.
                StationInfoBean stationInfoBean = mData.get(position);
                // The broadcast carries code "0" and the row's coordinates as strings. POI rows
                // built in onPoiSearched get no operatorId or stationId set.
                Intent intent = new Intent("quataza.app.com.toRefreshMap.intent.MESSAGE_RECEIVED");
                intent.putExtra("code", "0");
                intent.putExtra("latitude", stationInfoBean.getStationLat());
                intent.putExtra("longitude", stationInfoBean.getStationLng());
                intent.putExtra("operatorId", stationInfoBean.getOperatorId());
                intent.putExtra("stationId", stationInfoBean.getStationId());
                sendBroadcast(intent);
                finish();

            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit turns the clear button green, including the setText("") in onClick.
                // That is why onClick sets the gray color only after clearing the text.
                tv_clear.setTextColor(0xFF5FAD4A);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Both searches read keyWord, so it is set first. The searches run on the main
                // thread, which alone touches the lists and query.
                keyWord = s.toString();
                // A station lookup still under way is for the old text, so its reply is dropped.
                getMvpPresenter().unsubscribe();
                // The watcher is called on the main thread, so runOnUiThread runs this block at
                // once, before afterTextChanged returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With three or more characters (e.g. "abc") this runs the POI keyword
                        // search plus the backend lookup. Empty text drops backend results and
                        // searches around locationPoint. One or two characters drop backend results
                        // and run only the POI keyword search.
                        if (s.length() >= 3) {
                            doSearchQuery();
                            getData();
                        } else if (TextUtils.isEmpty(s)) {
                            mStationData.clear();
                            doAroundSearchQuery();
                        } else {
                            mStationData.clear();
                            doSearchQuery();
                        }
                    }
                });
            }
        };
        edt_keyword.addTextChangedListener(textWatcher);
    }

    protected void doSearchQuery() {
        currentPage = 0;
        // Keyword search with no category and the fixed third argument "021". The page size and
        // page number are set before PoiSearch is built from the query.
        query = new PoiSearch.Query(keyWord, "", "021");
        query.setPageSize(20);
        query.setPageNum(currentPage);
        // A new PoiSearch is made for each request, with this activity as listener, so every reply
        // reaches onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * This runs the same query limited to a 3000 m circle around locationPoint, sorted by distance.
     * With an empty keyword it lists whatever is nearby. Without locationPoint no request is sent.
     */
    protected void doAroundSearchQuery() {
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "021");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        if (locationPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(locationPoint, 3000,
                    true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * setText("") already triggers the text watcher's empty-text branch, which clears station
     * results and searches nearby, before the lines below run.
     */
    @OnClick({R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                edt_keyword.setText("");
                tv_clear.setTextColor(0xFF999999);
                hideSoftInput(view);
                mStationData.clear();
                doAroundSearchQuery();
                break;
            default:
                break;

        }
    }

    /**
     * Example: 2 station rows and 20 POI rows give 22 rows, with the stations first. When both
     * lists are empty, the empty view is shown and the keyboard is hidden.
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
    public void addData(MapFeed result) {

    }

    @Override
    public void addStationData(final StationFeed feed) {
        // The old station rows are cleared even when getData() is null. In that case no redraw
        // follows, so they stay on screen until the next refreshStationData.
        mStationData.clear();
        if (feed.getData() != null) {
            // mStationData is filled on this (main) thread, and the list is redrawn on the main
            // thread when the stream completes. onNext never receives a value.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    if (feed.getData().size() > 0) {
                        for (StationInfoBean info : feed.getData()) {
                            info.setType(0);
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

    @Override
    public void addSiteInfoData(Feed<SiteInfoBean> baseFeed) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showLoading(String message, int progress) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void succeed(BaseFeed baseFeed) {

    }

    @Override
    public void responseSucceed(Feed baseFeed) {

    }

    @Override
    public void close() {

    }

    /**
     * Sends keyWord as stationName, with the parameters built by SignUtils.getParams. The
     * presenter's request is dropped by unsubscribe when the text changes again.
     */
    private void getData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("stationName", keyWord);
        getMvpPresenter().getStationList("rest/app/v3/common/getStationList", SignUtils.getParams(maps, ""));
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Only result code 1000 is handled. Any other code leaves both lists and the screen
        // unchanged.
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Compares the reply's query with the field. A reply for an older query is
                // ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    // mPoiData is rebuilt on the main thread, and the redraw happens on the main
                    // thread through onCompleted, the same way as in addStationData.
                    Observable.create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            List<PoiItem> poiItems = poiResult.getPois();
                            mPoiData.clear();
                            // 取得第一页的poiitem数据，页数从数字0开始
                            if (poiItems != null && poiItems.size() > 0) {
                                for (PoiItem poiItem : poiItems) {
                                    StationInfoBean stationInfoBean = new StationInfoBean();
                                    stationInfoBean.setStationName(poiItem.getTitle());
                                    // District, business area and snippet are joined with no
                                    // separator.
                                    stationInfoBean.setAddress(poiItem.getAdName() + poiItem.getBusinessArea() + poiItem.getSnippet());
                                    // Coordinates are stored as strings, in the same form the item
                                    // click later puts into the broadcast.
                                    stationInfoBean.setStationLng(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                                    stationInfoBean.setStationLat(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                                    // Type 1 marks map POI rows, and type 0 marks backend station
                                    // rows.
                                    stationInfoBean.setType(1);
                                    mPoiData.add(stationInfoBean);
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

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
