/*
 * Lets the user type a pile number, look the pile up, and then start charging on it. Both buttons
 * call request with the trimmed code. A query goes to the pile info endpoint; its answer comes
 * back through addData, which shows station, pile and fees and reveals the start button. Start
 * sends the same code to the start endpoint. responseSucceed then opens ChargeingActivity with the
 * returned chargeSeq and closes this screen.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 扫码充电：没有摄像头时输入充电桩上的编号，查到充电桩后开始充电
 */
@CreatePresenter(OrderPresenter.class)
public class ScanActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {

    private EditText et_code;
    private TextView tv_pileInfo;
    /**
     * Kept as a field so that addData can make it visible after a successful lookup.
     */
    private View btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "扫码充电");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_code = findViewById(R.id.et_code);
        tv_pileInfo = findViewById(R.id.tv_pileInfo);
        btn_start = findViewById(R.id.btn_start);
        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(true);
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(false);
            }
        });
    }

    @Override
    protected void setData() {

    }

    /** Looks the pile up (query) or starts charging on it. */
    private void request(boolean query) {
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        // The code is read and trimmed at click time. A start therefore uses whatever is in the
        // box at that moment, even if it differs from the pile last looked up.
        map.put("equipmentId", et_code.getText().toString().trim());
        if (query) {
            getMvpPresenter().getChargeInfo("rest/app/v3/charging/pileInfo", SignUtils.getParams(map, sessionId));
        } else {
            getMvpPresenter().getCheckChargeWait("rest/app/v3/charging/start", SignUtils.getParams(map, sessionId));
        }
    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {
        // Only code "0" counts as success. Any other code shows the server message and leaves the
        // earlier pile info and button state unchanged.
        if (!"0".equals(feed.getCode())) {
            ToastUtil.showShort(this, feed.getMsg());
            return;
        }
        ChargeInfoBean bean = feed.getData();
        // For example, station A, pile 01 and fees 1.0 and 0.8 give three lines: A, then 桩号：01,
        // then 电费：1.0元/度  服务费：0.8元/度.
        tv_pileInfo.setText(bean.getStationName() + "\n桩号：" + bean.getEquipmentId() + "\n电费：" + bean.getElectricityFee() + "元/度  服务费：" + bean.getServiceFee() + "元/度");
        btn_start.setVisibility(View.VISIBLE);
    }

    @Override
    public void responseSucceed(Feed feed) {
        // Same success rule as addData: a non-"0" code shows the message and keeps the user here
        // so they can retry.
        if (!"0".equals(feed.getCode())) {
            ToastUtil.showShort(this, feed.getMsg());
            return;
        }
        Intent intent = new Intent(this, ChargeingActivity.class);
        // The feed's data is cast to CommonFeed to read the new session key. ChargeingActivity
        // needs this key for its info and stop requests.
        intent.putExtra("chargeSeq", ((CommonFeed) feed.getData()).getChargeSeq());
        startActivity(intent);
        // finish removes this screen, so Back from the charging screen does not return here.
        finish();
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
}
