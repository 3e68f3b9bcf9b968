/*
 * Shows one order's details. initData takes chargeSeq from the intent, and setData sends it,
 * signed with the stored sessionId, to the order detail endpoint. succeed casts the feed's data to
 * OrderDetailInfoBean and copies station, pile, order key, start time, energy, charging fee,
 * service money and total into text views. The other callbacks do nothing here.
 */
package quataza.app.com.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 订单详情：chargeSeq 对应订单的站点、桩号、电量和费用
 */
@CreatePresenter(OrderPresenter.class)
public class OrderDetailActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {

    /**
     * Set in initData and read by the request in setData; it is null if the extra is missing.
     */
    private String chargeSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "订单详情");
    }

    @Override
    protected void initData() {
        chargeSeq = getIntent().getStringExtra("chargeSeq");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {
        // The request is sent from setData, not onResume, so the figures are not refreshed when
        // the user comes back to this screen.
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("chargeSeq", chargeSeq);
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(map, sessionId));
    }

    @Override
    public void succeed(BaseFeed feed) {
        // The cast has no checks. Values are shown exactly as the server sends them, without units
        // or formatting. balanceMoney and the two discount fields are not displayed.
        OrderDetailInfoBean bean = (OrderDetailInfoBean) ((Feed) feed).getData();
        ((TextView) findViewById(R.id.tv_stationName)).setText(bean.getStationName());
        ((TextView) findViewById(R.id.tv_equipmentId)).setText(bean.getEquipmentId());
        ((TextView) findViewById(R.id.tv_chargeSeq)).setText(bean.getChargeSeq());
        ((TextView) findViewById(R.id.tv_startTime)).setText(bean.getStartTime());
        ((TextView) findViewById(R.id.tv_elect)).setText(bean.getElect());
        ((TextView) findViewById(R.id.tv_chargingFee)).setText(bean.getChargingFee());
        ((TextView) findViewById(R.id.tv_serviceMoney)).setText(bean.getServiceMoney());
        ((TextView) findViewById(R.id.tv_totalMoney)).setText(bean.getTotalMoney());
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }
}
