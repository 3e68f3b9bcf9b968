/*
 * Fetches a station's hourly use for one date and plots it as a line chart under a date label.
 * setData reads the date and ids from the fragment arguments and calls getData. getData signs the
 * parameters with the stored session id and asks the presenter for the use list. succeed keeps the
 * returned list, and onRefreshView updates the label and either draws the chart or hides it.
 * filterData swaps the operator and station but keeps the date.
 */
package quataza.app.com.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.commonutils.DateStyle;
import business.com.commonutils.DateUtil;
import business.com.commonutils.QuickSort;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.chart.LineChartManager;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.bean.FeiyongInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoBean;
import quataza.app.com.home.bean.SiteUseinfoFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.util.SignUtils;

@CreatePresenter(SiteListPresenter.class)
public class UseInfoContentFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView {
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.tv_date)
    TextView tv_date;


    /**
     * date is set only from the arguments, so a filterData call reuses the date given when the
     * fragment was created.
     */
    private String date, operatorId, stationId;
    private int netType = 0;
    private List<SiteUseinfoBean> mlist = new ArrayList<>();
    private FeiyongInfoBean bean;


    @Override
    public void close() {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void showErrorMsg(String errorMsg, String code) {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_useinfo_content, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {

    }

    /**
     * Replaces the ids and re-requests immediately; the chart changes only when succeed gets a
     * non-null list.
     */
    public void filterData(String operatorId, String stationId) {
        this.operatorId = operatorId;
        this.stationId = stationId;
        getData();
    }

    @Override
    public void addData(SiteListFeed feed) {

    }

    @Override
    public void addCityData(CityFeed feed) {

    }

    /**
     * A reply with null data leaves the previous list and the chart as they were.
     */
    @Override
    public void succeed(BaseFeed feed) {
        if (netType == 0) {
            SiteUseinfoFeed useinfoFeed = (SiteUseinfoFeed) feed;
            if (useinfoFeed.getData() != null) {
                mlist = useinfoFeed.getData();
                onRefreshView();
            }
        }
    }

    @Override
    protected void setData() {
        // Without arguments the fields keep their current values, and the request is sent anyway.
        if (getArguments() != null) {
            date = getArguments().getString("date");
            operatorId = getArguments().getString("operatorId");
            stationId = getArguments().getString("stationId");
        }
        getData();
    }

    private void getData() {
        netType = 0;
        DataManagementCenter dataCenter = new DataManagementCenter(getActivity());
        String sessionId = dataCenter.getDataString(DataType.sp, "sessionId");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("operatorId", operatorId);
        map.put("stationId", stationId);
        map.put("date", date);
        getMvpPresenter().getSiteUseinfoList("rest/app/v3/station/useSituation", SignUtils.getParams(map, sessionId));
    }

    private void onRefreshView() {
        // The request date is reformatted in the MM_DD_CN style for the label.
        tv_date.setText(DateUtil.reformatDate(date, DateStyle.MM_DD_CN));
        // The chart is made visible only when there is at least one point. An empty list hides
        // it, so no earlier station's use stays on show.
        if (mlist != null && mlist.size() > 0) {
            showChart();
            lineChart.setVisibility(View.VISIBLE);
        } else {
            lineChart.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Holds the use counts in sorted order; its first, middle and last entries are handed to the
     * chart.
     */
    private int[] arrayTimes;

    private void showChart() {
        LineChartManager lineChartManager = new LineChartManager(lineChart);
        List<Float> hourList = new ArrayList<>();
        List<Float> timesList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            SiteUseinfoBean bean = mlist.get(i);
            // Hour and times must be numeric strings, or Float.parseFloat throws
            // NumberFormatException.
            float hour = Float.parseFloat(bean.getHour());
            float times = Float.parseFloat(bean.getTimes());
            hourList.add(hour);
            timesList.add(times);
        }
        arrayTimes = new int[mlist.size()];
        for (int i = 0; i < mlist.size(); i++) {
            // times is parsed a second time as an int, so it has to be a whole number here, for
            // example "12" but not "12.0".
            arrayTimes[i] = Integer.parseInt(mlist.get(i).getTimes());
        }
        QuickSort.quickSort(arrayTimes);
        // The entries at index 0, size/2 and size-1 of the sorted counts are passed. With five
        // points, for example, these are indices 0, 2 and 4.
        lineChartManager.showLineChart(hourList, timesList, "", Color.parseColor("#55C328"), arrayTimes[0], arrayTimes[mlist.size() / 2], arrayTimes[mlist.size() - 1]);
        lineChartManager.setDescription("");
    }
}
