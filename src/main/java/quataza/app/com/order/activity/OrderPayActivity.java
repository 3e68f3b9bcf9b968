/*
 * Shows a charging order's amounts, lets the user apply a coupon and pay, and reports the payment
 * outcome back to the server. On start it requests the order detail through OrderPresenter. The
 * reply fills bean and balance, and onRefreshView derives the amount due from the total minus any
 * positive discount. A coupon arrives as an EventParam and lowers that amount. The pay button
 * either settles a zero amount by balance here or hands the amounts to OrderFinalPayActivity. The
 * shared field netType records which request went out last so the common callbacks can read the
 * reply, and results from the Alipay thread, a broadcast or onFail all end in getPayResult().
 */
package quataza.app.com.order.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.BigDecimalUtil;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.global.Constant;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.event.EventParam;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PayTypeDialogFragment;

/**
 * OrderPresenter comes from the annotation and is reached through getMvpPresenter(), which is used
 * only for the order detail. UserPresenter is created by hand in onCreate and carries the pay and
 * pay-result requests. Both presenters use this activity as their view, and the callbacks tell
 * their replies apart by netType.
 */
@CreatePresenter(OrderPresenter.class)
public class OrderPayActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView, IUserMvpView, PayTypeDialogFragment.OnSelectPayTypeListener {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.tv_stationName)
    TextView tv_stationName;
    @Bind(R.id.tv_bianhao_value)
    TextView tv_bianhao_value;
    @Bind(R.id.tv_order_no)
    TextView tv_order_no;
    @Bind(R.id.tv_dianfei)
    TextView tv_dianfei;
    @Bind(R.id.tv_fuwufei)
    TextView tv_fuwufei;
    @Bind(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @Bind(R.id.tv_reality_pay_value)
    TextView tv_reality_pay_value;
    @Bind(R.id.tv_dianliang)
    TextView tv_dianliang;
    @Bind(R.id.tv_coupons)
    TextView tv_coupons;
    @Bind(R.id.rl_butie)
    RelativeLayout rl_butie;
    @Bind(R.id.tv_butie)
    TextView tv_butie;
    @Bind(R.id.tv_butie_text)
    TextView tv_butie_text;
    @Bind(R.id.cb_btn)
    CheckEditTextEmptyButton cb_btn;
    /**
     * Order detail from the last detail reply. It is null until that reply arrives, and the coupon
     * row ignores clicks until then.
     */
    private OrderDetailInfoBean bean;
    /**
     * Account balance as text, passed on to OrderFinalPayActivity; it keeps its initial value
     * unless the detail reply supplies one.
     */
    private String balance = "0";
    private UserPresenter mPresenter;
    private String discount;
    private CommonFeed commonFeed;
    /**
     * sum, shifuPayAmount and realPayAmount end every update with the same value: the amount still
     * due after discount and coupon. A shifuPayAmount of exactly 0 is what lets the pay button
     * settle by balance here.
     */
    private double sum = 0;
    private double shifuPayAmount = 0;
    private double realPayAmount = 0;
    private boolean isCheckedBalance = true;
    /**
     * Channel code sent as channel in getPayResult(). onSelectType() sets it, getPayInfo() forces
     * it to 6, and pay() chooses its route from it.
     */
    private int payType = 0;
    /**
     * Kind of the last request sent: 3 for order detail, 1 for pay info, 2 for a pay-result
     * report. Only one value is kept, so the callbacks treat each reply as belonging to the most
     * recent request.
     */
    private int netType = 0;
    private String orderNo = "";
    private String chargeSeq;
    private Intent intent;
    /**
     * True marks the last Alipay or WeChat attempt as succeeded. succeed() opens the success
     * screen for channels 0 and 3 only while this is true.
     */
    private boolean isWxOrAlipayFail = true;
    /**
     * Coupon ids come from the latest EventParam. An empty couponId means no coupon, and
     * getPayInfo() then leaves both ids out.
     */
    private String couponId = "";
    private String userCouponId = "";
    private String consumeMoney = "";
    private String couponType = "";
    private KProgressHUD hud;
    private String mResultStatus;
    private String mResult;
    private String mTradeNo;
    private String mOutTradeNo;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (OrderPayActivity.this == null) {
                return;
            }
            if (msg.what == 0) {//alipay
                Map<String, String> result = (Map<String, String>) msg.obj;
                mResult = result.get("result");
                mResultStatus = result.get("resultStatus");
                // Only status 9000 goes on to parse the result. Any other status clears the flag
                // and is reported through onFail() with opResult 1.
                if (TextUtils.equals(mResultStatus, "9000")) {
                    try {
                        // The trade numbers are read from the nested response object, and the
                        // success report is sent only when that object is present.
                        JSONObject jsonObject = new JSONObject(mResult);
                        JSONObject payObject = jsonObject.optJSONObject("alipay_trade_app_pay_response");
                        if (payObject != null) {
                            mTradeNo = payObject.optString("trade_no");
                            mOutTradeNo = payObject.optString("out_trade_no");
                            isWxOrAlipayFail = true;
                            getPayResult(orderNo, "0");
                        }
                    } catch (Exception e) {
                    }

                } else {
                    isWxOrAlipayFail = false;
                    onFail("支付失败，请重新支付");
                }
            }
        }
    };

    /**
     * Action that MessageReceiver matches. It is public so the sender of the payment-result
     * broadcast can use it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toUpdateBalancePayActivity.intent.MESSAGE_RECEIVED";
    private MessageReceiver mMessageReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View fields are bound before super.onCreate runs, so they are already set during any
        // set-up the base class does.
        setContentView(R.layout.activity_orderpay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        mPresenter = new UserPresenter();
        mPresenter.attachView(this);
        mPresenter.subscribe();
        // Registration lets onEventMainThread receive EventParam posts; onDestroy undoes it, as it
        // does mPresenter's subscribe.
        EventBus.getDefault().register(this);
        getOrderDetail();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar() offsets ll_titile_vive below the status bar, so the title does not sit under
        // the immersive bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showErrorMsg(String msg, String errorCode) {
        // hud exists only after getPayInfo(). Dismissing it here stops the spinner when the pay
        // request fails.
        if (hud != null) {
            hud.dismiss();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(OrderPayActivity.this, msg);
        }

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void succeed(BaseFeed baseFeed) {
        // This branch handles the reply to a getPayResult() report.
        if (netType == 2) {
            // For channels other than 0 and 3, the report alone leads to the success screen. For 0
            // and 3 it does so only when the attempt was flagged as succeeded; after a failure the
            // page stays open so the user can pay again.
            if (payType != 3 && payType != 0) {
                Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                intent.putExtra("chargeSeq", chargeSeq);
                intent.putExtra("discount", discount);
                startActivity(intent);
                finish();

            } else {
                if (isWxOrAlipayFail) {
                    Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("discount", discount);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Any other netType is taken as the order-detail reply, and the data is cast to
            // OrderDetailInfoBean without a check.
            bean = (OrderDetailInfoBean) ((Feed) baseFeed).getData();
            balance = bean.getBalanceMoney();
            onRefreshView();
        }
    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }

    @Override
    public void responseSucceed(Feed responseFeed) {
        // discount keeps its previous value when the reply has no data, so the success screen
        // still gets the last known one.
        discount = responseFeed.getData() != null ? ((CommonFeed) responseFeed.getData()).getDiscount() : discount;
        if (netType == 0) {
            if (responseFeed.getData() != null) {
                if (!TextUtils.isEmpty(((CommonFeed) responseFeed.getData()).getBalance())) {
                    balance = ((CommonFeed) responseFeed.getData()).getBalance();
                }
            }
            getOrderDetail();
        } else if (netType == 1) {
            // Reply to getPayInfo(). It stops the spinner and keeps the server's orderNo for later
            // reports. It then either finishes at once for channel 6 or starts the chosen external
            // payment with the returned order info.
            hud.dismiss();
            orderNo = ((CommonFeed) responseFeed.getData()).getOrderNo();
            if (isCheckedBalance) {//只同意余额支付
                if (payType == 6) {//余额支付
                    Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("discount", discount);
                    startActivity(intent);
                    finish();
                } else {//微信、银联、支付宝支付
                    pay(((CommonFeed) responseFeed.getData()).getOrderInfo());
                }

            } else { //只有线上支付
                if (payType == 6) {//余额支付
                    Intent intent = new Intent(OrderPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("discount", discount);
                    startActivity(intent);
                    finish();
                } else {//微信、银联、支付宝支付
                    pay(((CommonFeed) responseFeed.getData()).getOrderInfo());
                }
            }
        }
    }

    @Override
    public void logout(BaseFeed responseFeed) {

    }

    @Override
    public void close() {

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
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void onClose() {

    }

    /**
     * Routes the order info by payType. A value with no branch here, such as 6, does nothing.
     */
    public void pay(final String info) {
        if (payType == 0) {//支付宝
            alipay(info);
        } else if (payType == 3) {//微信
            Toast.makeText(this, "支付中...", Toast.LENGTH_SHORT).show();
            weiXinPay(info);
        } else if (payType == 8) {//中行
            // Hands the signed data to a web page inside BOCWebPayActivity and closes this screen,
            // so no result for this channel comes back here.
            Intent intent = new Intent(this, BOCWebPayActivity.class);
            intent.putExtra("signData", info);
            intent.putExtra("param_url", "https://register.payment-portal.example/bocPay.html");
            startActivity(intent);
            finish();
        }
    }

    private void upPay(String info) {
        UPPayAssistEx.startPay(this, null, null, info, "00");
    }

    //接受结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored and shows no message.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
        String str = data.getExtras().getString("pay_result");

        // Comparisons ignore case, and a value other than the three shows no message. Only success
        // leaves this screen, going to the order list.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功!";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            Intent it = new Intent(this, OrderListActivity.class);
            startActivity(it);
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "订单支付失败!";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "你已取消了本次订单的支付!";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void weiXinPay(final String info) {
        final String appId = Constant.WXAPPID;
        // The API object is created and registered with the app id on every payment, and the same
        // id is copied into the request below.
        final IWXAPI mWXAPI = WXAPIFactory.createWXAPI(this, appId);
        mWXAPI.registerApp(appId);
        /**
         * 检测手机是否安装微信客户端且版本支持支付，否则提示并结束，否则走微信的具体支付流程
         * **/
        boolean isInstalledWechat = mWXAPI.isWXAppInstalled() && mWXAPI.getWXAppSupportAPI() >= 570425345;
        // A missing or too-old WeChat client counts as a failed attempt: the flag is cleared and
        // onFail() reports code 1.
        if (!isInstalledWechat) {
            Toast.makeText(this, "请确认已安装微信或者微信已升级至最新版本", Toast.LENGTH_SHORT).show();
            isWxOrAlipayFail = false;
            onFail("");
            return;
        }
        // The request is built and sent on a new thread. Its outcome does not come back here but
        // through the broadcast that MessageReceiver handles.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq request = new PayReq();
                JSONObject json;
                try {
                    // The order info must be a JSON object with the fields partnerid, prepayid,
                    // package, noncestr, timestamp and sign.
                    json = new JSONObject(info);
                    request.appId = appId;
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.packageValue = json.getString("package");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.sign = json.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mWXAPI.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void alipay(final String info) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. Its result map is
        // posted to mHandler with what set to payType, which is 0 on this path.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = payType;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows msg, then reports the attempt as failed, with opResult 1, for the current orderNo.
     */
    public void onFail(String msg) {//支付失败后上报并查询支付结果
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        getPayResult(orderNo, "1");

    }

    @Override
    protected void initTitle() {
        title.setTitle("订单支付");
        title.setTitleColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setVisibility(View.VISIBLE);
        // The back arrow, like the back key, goes to the order list instead of the previous
        // screen.
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPayActivity.this, OrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The payment-result receiver is active from here until onDestroy.
        registerMessageReceiver();
    }


    @Override
    protected void initData() {
        // chargeSeq identifies the order in the detail request, the coupon list and the pay
        // request.
        chargeSeq = getIntent().getStringExtra("chargeSeq");
    }

    private void getOrderDetail() {
        // netType 3 makes succeed() treat the reply as order detail.
        netType = 3;
        DataManagementCenter center = new DataManagementCenter(this);
        String sessionId = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("chargeSeq", chargeSeq);
        // Parameters are signed with the stored session id, and the detail request goes out
        // through OrderPresenter.
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(map, sessionId));
    }


    /**
     * Fills the labels from bean and sets the amount due. When both discounts are empty, the full
     * total is due and the extra row is hidden. Otherwise a positive TaxiDiscountMoney is
     * subtracted first, or else a positive OperatorDiscountMoney. For example, a total of 30.00
     * with TaxiDiscountMoney 5 gives sum 25.0, shown as "25.0" with the row visible.
     */
    private void onRefreshView() {

        if (bean != null) {
            tv_stationName.setText(bean.getStationName());
            tv_bianhao_value.setText(bean.getEquipmentId());
            tv_order_no.setText(bean.getChargeSeq());
            tv_totalPrice.setText(bean.getTotalMoney());
            tv_dianfei.setText("¥ " + bean.getChargingFee());
            // Without an elect value, the label omits the quantity.
            if (TextUtils.isEmpty(bean.getElect())) {
                tv_dianliang.setText("电费");
            } else {
                tv_dianliang.setText("电费(" + bean.getElect() + "度)");
            }
            tv_fuwufei.setText("¥ " + bean.getServiceMoney());
            if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
                sum = Double.parseDouble(bean.getTotalMoney());
                shifuPayAmount = sum;
                realPayAmount = sum;
                tv_reality_pay_value.setText(bean.getTotalMoney());
                rl_butie.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
                sum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getTaxiDiscountMoney()));
                shifuPayAmount = sum;
                realPayAmount = sum;
                tv_reality_pay_value.setText(String.valueOf(shifuPayAmount));
                rl_butie.setVisibility(View.VISIBLE);
                tv_butie.setText(bean.getTaxiDiscountMoney());
                tv_butie_text.setText("补贴优惠");
            } else if (Double.parseDouble(bean.getOperatorDiscountMoney()) > 0) {
                sum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getOperatorDiscountMoney()));
                shifuPayAmount = sum;
                realPayAmount = sum;
                tv_reality_pay_value.setText(String.valueOf(shifuPayAmount));
                rl_butie.setVisibility(View.VISIBLE);
                tv_butie.setText(bean.getOperatorDiscountMoney());
                tv_butie_text.setText("充电奖励");
            } else {
                // This branch is reached when a discount is given but none of them is positive, so
                // the full total is due.
                sum = Double.parseDouble(bean.getTotalMoney());
                shifuPayAmount = sum;
                realPayAmount = sum;
                rl_butie.setVisibility(View.GONE);
                tv_reality_pay_value.setText(bean.getTotalMoney());
            }
        }
    }


    @OnClick({R.id.rl_coupons, R.id.cb_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // consumeMoney uses the same subtraction as onRefreshView but leaves out any chosen
            // coupon, so the coupon list sees the amount before coupons.
            case R.id.rl_coupons:
                if (bean == null) {
                    break;
                }
                if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
                    consumeMoney = bean.getTotalMoney();
                } else if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
                    consumeMoney = String.valueOf(Double.valueOf(BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getTaxiDiscountMoney()))));
                } else {
                    consumeMoney = String.valueOf(Double.valueOf(BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getOperatorDiscountMoney()))));
                }
                // The selection is not read back as an activity result; onEventMainThread is where
                // an EventParam is applied.
                intent = new Intent(OrderPayActivity.this, CouponsListActivity.class);
                intent.putExtra("consumeMoney", consumeMoney);
                intent.putExtra("chargeSeq", bean.getChargeSeq());
                startActivity(intent);
                break;
            case R.id.cb_btn:
                // A zero amount due, such as after a coupon that covers the order, is settled here
                // by a balance request. Any other amount goes to OrderFinalPayActivity with the
                // amounts as strings, the coupon ids and the balance.
                if (shifuPayAmount == 0) {
                    getPayInfo();
                } else {
                    Intent intent = new Intent(OrderPayActivity.this, OrderFinalPayActivity.class);
                    intent.putExtra("shifuPayAmount", String.valueOf(shifuPayAmount));
                    intent.putExtra("realPayAmount", String.valueOf(realPayAmount));
                    intent.putExtra("couponId", couponId);
                    intent.putExtra("userCouponId", userCouponId);
                    intent.putExtra("chargeSeq", chargeSeq);
                    intent.putExtra("balance", balance);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSelectType(int mPayType) {
        payType = mPayType;
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate and initView; the receiver is unregistered
        // only if it was created.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Code 0 marks success, and any other value clears the flag. The raw code is forwarded
            // as opResult, so the server sees the same value the broadcast carried.
            String result = intent.getStringExtra("code");
            if (result.equals("0")) {//微信、银联支付成功
                isWxOrAlipayFail = true;
            } else {
                isWxOrAlipayFail = false;
            }
            getPayResult(orderNo, result);
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new OrderPayActivity.MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver ahead of lower-priority receivers of an ordered
        // broadcast for the action.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // From Android 13 the receiver is registered as not exported, so only this app's own
        // broadcasts reach it. On older versions, senders must hold the app's PAY_RESULT
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter, getPackageName() + ".permission.PAY_RESULT", null);
        }
    }


    /**
     * Reports an attempt's outcome for orderNo, with opResult 0 or 1 from the handler and onFail()
     * or the broadcast's own code. netType 2 makes succeed() read the reply as this report.
     */
    private void getPayResult(String orderNo, String code) {
        netType = 2;
        DataManagementCenter center = new DataManagementCenter(this);
        String sessionId = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("opResult", code);
        map.put("orderType", "0");
        map.put("channel", String.valueOf(payType));
        mPresenter.getPayResult("rest/app/v3/order/pay/result", SignUtils.getParams(map, sessionId));
    }

    private void getPayInfo() {
        // The user can cancel the spinner; responseSucceed or showErrorMsg dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0F)
                .show();
        netType = 1;
        DataManagementCenter center = new DataManagementCenter(this);
        String sessionId = center.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();

        // This path always pays by balance. The channel is forced to 6 and the amount to 0, so
        // responseSucceed() goes straight to the success screen.
        payType = 6;
        isCheckedBalance = true;
        map.put("usingAccountBalance", "1");
        if (!TextUtils.isEmpty(couponId)) {
            map.put("couponId", couponId);
            map.put("userCouponId", userCouponId);
        }
        map.put("channel", "6");
        map.put("payAmount", "0");
        map.put("chargeSeq", chargeSeq);
        mPresenter.getPayInfo("rest/app/v3/order/pay", SignUtils.getParams(map, sessionId));
    }


    /**
     * Applies a coupon, and bean must already be set because the amounts are read from it. The
     * label shows at most the order total, or the not-selected text for an amount of 0. Coupon
     * type 5 ignores any discount; otherwise a positive discount is subtracted before the coupon.
     * The result is clamped at 0: a total of 30, operator discount 5 and coupon 40 give -15, so 0
     * is due and the pay button settles by balance.
     */
    public void onEventMainThread(EventParam event) {
        couponId = event.getId();
        userCouponId = event.getUserCouponId();
        couponType = event.getCouponType();
        if (Double.parseDouble(event.getAmount()) >= Double.parseDouble(bean.getTotalMoney())) {
            tv_coupons.setText("-¥ " + bean.getTotalMoney());
        } else if (Double.parseDouble(event.getAmount()) == 0) {
            tv_coupons.setText("未选择");
        } else {
            tv_coupons.setText("-¥ " + event.getAmount());
        }
        if (TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && TextUtils.isEmpty(bean.getOperatorDiscountMoney())) {
            sum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(event.getAmount()));
            rl_butie.setVisibility(View.GONE);
        } else if ("5".equals(couponType)) {
            sum = BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(event.getAmount()));
            rl_butie.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bean.getTaxiDiscountMoney()) && Double.parseDouble(bean.getTaxiDiscountMoney()) > 0) {
            sum = BigDecimalUtil.sub(BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getTaxiDiscountMoney())), Double.parseDouble(event.getAmount()));
            rl_butie.setVisibility(View.VISIBLE);
        } else {
            sum = BigDecimalUtil.sub(BigDecimalUtil.sub(Double.parseDouble(bean.getTotalMoney()), Double.parseDouble(bean.getOperatorDiscountMoney())), Double.parseDouble(event.getAmount()));
            rl_butie.setVisibility(View.VISIBLE);
        }
        sum = Math.max(sum, 0);
        shifuPayAmount = sum;
        realPayAmount = sum;
        tv_reality_pay_value.setText(String.valueOf(sum));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the order list and finishes this screen, and the event is still
        // passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
