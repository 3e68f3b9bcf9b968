/*
 * Builds a two-page pager of nearby and saved stations, with tappable tab labels and a destination
 * search button, and listens for a refresh broadcast. The broadcast receiver is the only writer of
 * the cached latitude and longitude, which the search button forwards to SearchSiteByMapActivity.
 * The receiver is registered in initView and unregistered in onDestroyView, so each view creation
 * is paired with one teardown.
 */
package quataza.app.com.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.adapter.MyFragmentPagerAdapter;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.BaseMvpView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.home.activity.SearchSiteByMapActivity;
import quataza.app.com.home.fragment.SiteCollectFragment;
import quataza.app.com.home.fragment.SiteFragment;

/**
 * 首页：附近电站与我的收藏两页，顶部搜索目的地。
 * 收到 toRefreshHomeFragment 广播：code "1" 记下最新位置，code "2" 回到附近电站页
 */
public class HomeFragment extends BaseFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>> {

    private static final String ACTION_REFRESH = "quataza.app.com.toRefreshHomeFragment.intent.MESSAGE_RECEIVED";

    private ViewPager viewPager;
    private TextView tv_tab_site, tv_tab_collect;
    /**
     * These start as empty strings rather than null. Until a code "1" broadcast arrives, the
     * search intent carries empty coordinates.
     */
    private String latitude = "";
    private String longitude = "";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing the literal against the extra tolerates a missing code. A null code
            // matches neither branch, and the broadcast is ignored.
            if ("1".equals(intent.getStringExtra("code"))) {
                latitude = intent.getStringExtra("latitude");
                longitude = intent.getStringExtra("longitude");
            } else if ("2".equals(intent.getStringExtra("code"))) {
                // Page 0 is SiteFragment, the first entry in the list built in initView.
                viewPager.setCurrentItem(0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tv_tab_site = (TextView) rootView.findViewById(R.id.tv_tab_site);
        tv_tab_collect = (TextView) rootView.findViewById(R.id.tv_tab_collect);
        return rootView;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // The order of this list defines the page indexes used everywhere else. Index 0 is nearby
        // stations and index 1 is favourites, matching the titles array and the tab click cases.
        List<Fragment> fragments = new ArrayList<Fragment>(Arrays.asList(new SiteFragment(), new SiteCollectFragment()));
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments,
                new String[]{"附近电站", "我的收藏"}, Arrays.asList(0, 0), getActivity()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both labels are recoloured on every page change, whether it comes from a swipe,
                // a tab tap or a code "2" broadcast. The selected label becomes opaque white and
                // the other 0xFFC8E6D5.
                tv_tab_site.setTextColor(position == 0 ? 0xFFFFFFFF : 0xFFC8E6D5);
                tv_tab_collect.setTextColor(position == 1 ? 0xFFFFFFFF : 0xFFC8E6D5);
            }
        });
        // One listener serves all three clickable views and dispatches on view id. Any id not
        // listed falls through with no effect.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_tab_site:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.tv_tab_collect:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.tv_search:
                        Intent intent = new Intent(getActivity(), SearchSiteByMapActivity.class);
                        // Forwards whatever position the last code "1" broadcast supplied, or
                        // empty strings if none has arrived.
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        startActivity(intent);
                        break;
                }
            }
        };
        tv_tab_site.setOnClickListener(listener);
        tv_tab_collect.setOnClickListener(listener);
        rootView.findViewById(R.id.tv_search).setOnClickListener(listener);
        // The receiver is registered on the hosting activity rather than the fragment, so it must
        // be unregistered through that activity.
        getActivity().registerReceiver(receiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView.
        getActivity().unregisterReceiver(receiver);
    }
}
