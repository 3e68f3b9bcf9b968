/*
 * Shows a charging session that is still running and lets the user end it. The session key
 * chargeSeq comes from the intent in initData. onResume sends it, signed with the stored
 * sessionId, to the info endpoint, and responseSucceed fills the text views from the answer. The
 * stop button sends the same signed key to the stop endpoint. The answer comes back through
 * succeed, which opens OrderPayActivity for the returned order and closes this screen.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OrderPayInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 充电中：chargeSeq 订单的实时电量和金额，结束充电后去支付
 */
@CreatePresenter(OrderPresenter.class)
public class ChargeingActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {

    /**
     * Read once from the intent and sent with both the info and the stop request; it is null if
     * the caller passed no chargeSeq extra.
     */
    private String chargeSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so view lookups made during the base class's
        // creation already find these views.
        setContentView(R.layout.activity_chargeing);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "充电中");
    }

    @Override
    protected void initData() {
        chargeSeq = getIntent().getStringExtra("chargeSeq");
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session id is read from the stored data at click time, so the value current
                // at that moment is signed into the request.
                String sessionId = new DataManagementCenter(ChargeingActivity.this).getDataString(DataType.sp, "sessionId");
                HashMap<String, String> map = new HashMap<>();
                map.put("chargeSeq", chargeSeq);
                getMvpPresenter().getChargeingStop("rest/app/v3/charging/stop", SignUtils.getParams(map, sessionId));
            }
        });
    }

    /** The charging data is fetched again each time the screen shows. */
    @Override
    protected void onResume() {
        super.onResume();
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("chargeSeq", chargeSeq);
        // This runs on every resume, so returning from another screen refreshes the figures.
        getMvpPresenter().getChargeingInfo("rest/app/v3/charging/info", SignUtils.getParams(map, sessionId));
    }

    @Override
    protected void setData() {

    }

    @Override
    public void responseSucceed(Feed feed) {
        // The feed's data is cast to ChargeingInfoBean without a check, so this callback must only
        // receive info results. chargeTime gets a minutes suffix, so "35" is shown as 35分钟.
        ChargeingInfoBean bean = (ChargeingInfoBean) feed.getData();
        ((TextView) findViewById(R.id.tv_stationName)).setText(bean.getStationName());
        ((TextView) findViewById(R.id.tv_equipmentId)).setText(bean.getEquipmentId());
        ((TextView) findViewById(R.id.tv_startTime)).setText(bean.getStartTime());
        ((TextView) findViewById(R.id.tv_chargeTime)).setText(bean.getChargeTime() + "分钟");
        ((TextView) findViewById(R.id.tv_elect)).setText(bean.getElect());
        ((TextView) findViewById(R.id.tv_totalMoney)).setText(bean.getTotalMoney());
    }

    /** The stop result: the order now waits for payment. */
    @Override
    public void succeed(BaseFeed feed) {
        // The pay screen receives the order key under the same extra name, chargeSeq.
        OrderPayInfoBean bean = (OrderPayInfoBean) ((Feed) feed).getData();
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("chargeSeq", bean.getChargeSeq());
        startActivity(intent);
        // finish removes this screen, so Back from the pay screen does not return to a session
        // that has ended.
        finish();
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        // Null or empty messages are dropped, and detail is never shown.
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
    public void addData(Feed<ChargeInfoBean> feed) {

    }
}
