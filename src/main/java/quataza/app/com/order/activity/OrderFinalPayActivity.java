/*
 * Lets the user pick a payment channel for a charge order, requests payment info from the server,
 * and hands that info to the matching SDK or web-pay screen. It then reports the outcome back
 * before opening PaySucceedActivity. Amounts, chargeSeq and coupon ids come from the launching
 * Intent in initData. The shared field netType records which request is in flight; succeed and
 * responseSucceed branch on it, so each request method sets it just before calling a presenter.
 * Alipay results return through mHandler, coded results through MessageReceiver broadcasts and
 * UnionPay through onActivityResult; the first two end in getPayResult.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PayTypeDialogFragment;

@CreatePresenter(OrderPresenter.class)
public class OrderFinalPayActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView,IUserMvpView, PayTypeDialogFragment.OnSelectPayTypeListener {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    @Bind(R.id.iv_balancePay)
    ImageView iv_balancePay;
    @Bind(R.id.iv_alipay)
    ImageView iv_alipay;
    @Bind(R.id.iv_weipay)
    ImageView iv_weipay;
    @Bind(R.id.iv_uppay)
    ImageView iv_uppay;
    @Bind(R.id.tv_uppayText)
    TextView tv_uppayText;
    @Bind(R.id.tv_balanceText)
    TextView tv_balanceText;
    @Bind(R.id.cb_btn)
    CheckEditTextEmptyButton cb_btn;

    private CommonFeed commonFeed;
    /**
     * MessageReceiver listens for this action; a broadcast with it and a "code" extra feeds a
     * payment result into getPayResult.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toUpdateBalancePayActivity.intent.MESSAGE_RECEIVED";
    private MessageReceiver mMessageReceiver;
    private Intent intent;
    /**
     * Replaced by the "balance" Intent extra in initData and by a non-empty server value in
     * responseSucceed. getPayInfo parses it as a double, so it must stay numeric.
     */
    private String balance="0";
    /**
     * Amount sent as payAmount: 0 when the balance covers the order, otherwise shifuPayAmount.
     */
    private double sum=0;//支付金额
    private String chargeSeq,discount;
    private double shifuPayAmount=0d;//实际支付金额
    /**
     * Only forwarded as the "totalMoney" extra to PaySucceedActivity; never sent to the server
     * here.
     */
    private double realPayAmount=0d;//真实支出金额
    /**
     * True while the balance row is selected; onClick keeps it equal to payType==6.
     */
    private boolean isCheckedBalance=true;
    /**
     * Set only by onClick and sent as "channel" in both the pay and pay-result requests. The
     * default 6 matches isCheckedBalance starting true.
     */
    private int payType=6;//支付方式,6-余额 0-支付宝 3-微信 8-中行 9-银联
    /**
     * Tells which request the next presenter callback answers: 0 user info, 1 pay info, 2 pay
     * result, 3 order detail.
     */
    private int netType=0;
    private KProgressHUD hud;
    private String orderNo="";
    private OrderDetailInfoBean bean;
    /**
     * Set true after an Alipay "9000" result or a broadcast code "0", and false on any failure.
     * succeed opens the success screen for channels 0 and 3 only while it is true.
     */
    private boolean isWxOrAlipayFail=true;//只用于微信和支付宝
    private String couponId="";
    private String userCouponId="";
    private String consumeMoney="";



    /**
     * Separate UserPresenter that carries pay info and pay result. Order detail goes through the
     * OrderPresenter from getMvpPresenter instead.
     */
    private UserPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate, so anything the base class runs in
        // its own onCreate can already use title and the other bound fields.
        setContentView(R.layout.activity_finalpay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Attached and subscribed here; onDestroy unsubscribes it.
        mPresenter = new UserPresenter();
        mPresenter.attachView(this);
        mPresenter.subscribe();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset drops the settings from the base call before ll_titile_vive is registered as the
        // title bar, so it is laid out below the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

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
    public void showErrorMsg(String msg, String code) {
        // A failed request may leave the getPayInfo spinner showing, so it is dismissed first. hud
        // stays null until the first confirm tap.
        if (hud!=null)
            hud.dismiss();
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showShort(OrderFinalPayActivity.this,msg);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void close() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void succeed(BaseFeed feed) {
        // netType 2 means this is the answer to getPayResult.
        if (netType==2){
            // Alipay and WeChat failures are also reported through getPayResult, so the flag
            // decides whether this answer opens the success screen. Other channels go there
            // unconditionally.
            if (payType==3||payType==0){
                if (isWxOrAlipayFail){
                    Intent intent=new Intent(OrderFinalPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                    intent.putExtra("chargeSeq",chargeSeq);
                    intent.putExtra("discount",discount);
                    startActivity(intent);
                    finish();
                }
            }else {
                Intent intent=new Intent(OrderFinalPayActivity.this, PaySucceedActivity.class);
                intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                intent.putExtra("chargeSeq",chargeSeq);
                intent.putExtra("discount",discount);
                startActivity(intent);
                finish();
            }
        }else {
            // Any other netType is read as the order-detail response from getOrderDetail.
            bean=(OrderDetailInfoBean)((Feed) feed).getData();
            onRefreshView();
        }
    }

    @Override
    public void responseSucceed(Feed feed) {
        // Refreshed from every response that carries data and kept otherwise; it is passed on to
        // PaySucceedActivity.
        discount=feed.getData()!=null ? ((CommonFeed) feed.getData()).getDiscount() : discount;
        if (netType==0){//获取用户信息
            if (feed.getData()!=null) {
                // An empty server balance leaves the Intent value in place.
                if (!TextUtils.isEmpty(((CommonFeed) feed.getData()).getBalance())){
                    balance = ((CommonFeed) feed.getData()).getBalance();
                }
            }
            // The user-info answer chains straight into the order-detail request.
            getOrderDetail();
        }else if (netType==1){//请求支付信息
            // hud exists here because getPayInfo creates it before setting netType to 1.
            hud.dismiss();
            // Kept for every later getPayResult call.
            orderNo=((CommonFeed) feed.getData()).getOrderNo();
            if (isCheckedBalance){
                // A balance payment is settled by the pay request itself, so the success screen
                // opens directly. Any other channel passes orderInfo on to pay.
                if (payType==6){
                    Intent intent=new Intent(OrderFinalPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                    intent.putExtra("chargeSeq",chargeSeq);
                    intent.putExtra("discount",discount);
                    startActivity(intent);
                    finish();
                }else {
                    pay(((CommonFeed) feed.getData()).getOrderInfo());
                }
            }else {
                if (payType==6){
                    Intent intent=new Intent(OrderFinalPayActivity.this, PaySucceedActivity.class);
                    intent.putExtra("totalMoney", String.valueOf(realPayAmount));
                    intent.putExtra("chargeSeq",chargeSeq);
                    intent.putExtra("discount",discount);
                    startActivity(intent);
                    finish();
                }else {
                    pay(((CommonFeed) feed.getData()).getOrderInfo());
                }
            }
        }
    }

    /**
     * Dispatches the server's orderInfo by payType. responseSucceed handles payType 6 itself, so 6
     * never arrives here, and an unlisted value does nothing.
     */
    public void pay(String orderInfo){
        if (payType==0){
            alipay(orderInfo);
        }else if (payType==3){
            Toast.makeText(OrderFinalPayActivity.this,"支付中...",Toast.LENGTH_SHORT).show();
            weiXinPay(orderInfo);
        }else if (payType==8){
            // Channel 8 hands orderInfo as signData to BOCWebPayActivity and closes this screen,
            // so no result returns here.
            Intent intent=new Intent(OrderFinalPayActivity.this, BOCWebPayActivity.class);
            intent.putExtra("signData",orderInfo);
            intent.putExtra("param_url","https://register.pay.example/bocPay.html");
            startActivity(intent);
            finish();
        }else if (payType==9){
            upPay(orderInfo);
        }
    }

    /**
     * The UnionPay control reports back through onActivityResult.
     */
    private void upPay(String orderInfo) {
        UPPayAssistEx.startPay(this, null, null, orderInfo, "00");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the launched screen returns without a result, for example when the
        // user backs out; nothing is shown then.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Only "success" leaves this screen, for OrderListActivity. "fail" and "cancel" show a
        // toast and keep the user here to retry, and other strings are ignored.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功!";
            Toast.makeText(OrderFinalPayActivity.this,msg,Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(OrderFinalPayActivity.this,OrderListActivity.class);
            startActivity(intent);
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "订单支付失败!";
            Toast.makeText(OrderFinalPayActivity.this,msg,Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "你已取消了本次订单的支付!";
            Toast.makeText(OrderFinalPayActivity.this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds and sends a WeChat PayReq from the JSON orderInfo; the SDK outcome is not read in
     * this method.
     */
    private void weiXinPay(String orderInfo){
        final String appId = Constant.WXAPPID;
        IWXAPI api = WXAPIFactory.createWXAPI(OrderFinalPayActivity.this,appId);
        api.registerApp(appId);
        // Pays only if WeChat is installed and its reported API level is at least the fixed
        // threshold.
        boolean isPay = api.isWXAppInstalled() && (api.getWXAppSupportAPI() >= 0x22000001);
        if (!isPay){
            //支付失败，请确认已安装微信或者微信已升级至最新版本
            Toast.makeText(OrderFinalPayActivity.this,"请确认已安装微信或者微信已升级至最新版本",Toast.LENGTH_SHORT).show();
            // Marks failure and reports opResult "1" through onFail, with an empty toast text.
            isWxOrAlipayFail=false;
            onFail("");
        }else {
            Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    try {
                        // orderInfo must be a JSON object with the keys partnerid, prepayid,
                        // package, noncestr, timestamp and sign.
                        JSONObject json = new JSONObject(orderInfo);
                        request.appId = appId;
                        request.partnerId = json.getString("partnerid");
                        request.prepayId= json.getString("prepayid");
                        request.packageValue = json.getString("package");
                        request.nonceStr= json.getString("noncestr");
                        request.timeStamp= json.getString("timestamp");
                        request.sign= json.getString("sign");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    api.sendReq(request);
                }
            };
            // sendReq runs on a fresh background thread, as the inline note requires.
            new Thread(payRunnable).start();
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a worker thread. The result map is
     * posted to mHandler with what set to payType, which is 0 here.
     */
    private void alipay(String orderInfo){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask对象
                PayTask alipay = new PayTask(OrderFinalPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = payType;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        new Thread(runnable).start();
    }

    /**
     * Filled from the Alipay result in mHandler; only mResult and mResultStatus steer the flow.
     */
    private String mResult,mResultStatus,mTradeNo,mOutTradeNo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (OrderFinalPayActivity.this == null) {
                return;
            }
            // Only alipay posts here, with what 0.
            if (msg.what==0){
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                mResult = result.get("result");
                mResultStatus = result.get("resultStatus");
                // Only resultStatus "9000" counts as success; every other status is reported as a
                // failure.
                if (TextUtils.equals(mResultStatus, "9000")) {
                    try {
                        JSONObject jsonObject = new JSONObject(mResult);
                        // Success is reported only when the result JSON holds
                        // alipay_trade_app_pay_response. If that object is absent or parsing
                        // throws, nothing further happens.
                        JSONObject responseJson=jsonObject.optJSONObject("alipay_trade_app_pay_response");
                        if (responseJson!=null) {
                            mTradeNo = responseJson.optString("trade_no");
                            mOutTradeNo = responseJson.optString("out_trade_no");
                            isWxOrAlipayFail=true;
                            // Reports success to the server with the orderNo saved from the
                            // pay-info response.
                            getPayResult(orderNo,"0");
                        }
                    } catch (Exception e) {}
                } else {
                    isWxOrAlipayFail=false;
                    onFail("支付失败，请重新支付");
                }
            }
        }
    };

    /**
     * Shows msg and reports opResult "1" for the current orderNo. Both callers clear
     * isWxOrAlipayFail first, so succeed keeps Alipay and WeChat users on this screen afterwards.
     */
    public void onFail(String msg){
        Toast.makeText(OrderFinalPayActivity.this,msg,Toast.LENGTH_SHORT).show();
        getPayResult(orderNo,"1");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initTitle() {
        title.setTitle("支付方式");
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy.
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        // The Intent must carry realPayAmount and shifuPayAmount as numeric strings; parseDouble
        // throws on an absent or malformed value.
        chargeSeq=getIntent().getStringExtra("chargeSeq");
        realPayAmount=Double.parseDouble(getIntent().getStringExtra("realPayAmount"));
        shifuPayAmount=Double.parseDouble(getIntent().getStringExtra("shifuPayAmount"));
        couponId=getIntent().getStringExtra("couponId");
        userCouponId=getIntent().getStringExtra("userCouponId");
        // Overrides the field default; an absent extra makes balance null and the label read
        // "null".
        balance=getIntent().getStringExtra("balance");
        tv_balanceText.setText("(账户余额:"+balance+")");
        // Both spans run from index 3 to the end, so the first three characters keep the default
        // look. The remaining lines are drawn in the accent color at 10dp.
        SpannableString spannable = new SpannableString("云闪付\n62开头上海交行借记卡享随机立减1-58元\n支持上海新能源充电补贴(需绑定指定交行卡)");
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F54511")),3,spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(10,true),3,spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_uppayText.setText(spannable);
    }

    /**
     * Receives coded payment results. Code "0" sets the flag to success and any other value to
     * failure, and the code itself becomes opResult.
     */
    public class MessageReceiver extends BroadcastReceiver {

        // 消息响应
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getStringExtra("code");
            if (str.equals("0")){
                isWxOrAlipayFail=true;
            }else {
                isWxOrAlipayFail=false;
            }
            getPayResult(orderNo,str);
        }
    }

    /**
     * On API 33 and later the receiver is not exported, so only this app's broadcasts reach it.
     * Earlier versions instead require the sender to hold the app's PAY_RESULT permission.
     * Priority affects only ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter, getPackageName() + ".permission.PAY_RESULT", null);
        }
    }

    /**
     * Reports the outcome for orderNo: opResult is "0" for success, "1" for failure, or the
     * broadcast code. succeed handles the answer under netType 2.
     */
    private void getPayResult(String orderNo,String opResult){
        netType=2;
        DataManagementCenter dataManagementCenter=new DataManagementCenter(this);
        // Every request is signed by SignUtils.getParams with the sessionId read from the
        // DataType.sp store.
        String sessionId=dataManagementCenter.getDataString(DataType.sp,"sessionId");
        Map<String,String> params=new HashMap<>();
        params.put("orderNo",orderNo);
        params.put("opResult",opResult);
        params.put("orderType","0");
        params.put("channel",String.valueOf(payType));
        mPresenter.getPayResult("rest/app/v3/order/pay/result", SignUtils.getParams(params,sessionId));
    }

    /**
     * The four rows form a single-choice group: each sets payType and isCheckedBalance and shows
     * the checked icon only on its own row. cb_btn starts payment with the current choice.
     */
    @OnClick({R.id.cb_btn,R.id.rl_balancePay,R.id.rl_alipay,R.id.rl_weixin,R.id.rl_uppay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_balancePay:
                payType=6;//支付方式,6-余额 0-支付宝 3-微信 8-中行 9-银联
                isCheckedBalance=true;
                iv_balancePay.setImageResource(R.mipmap.checked_icon_big);
                iv_alipay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_weipay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_uppay.setImageResource(R.mipmap.unchecked_icon_big);
                break;
            case R.id.rl_alipay:
                payType=0;
                isCheckedBalance=false;
                iv_balancePay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_alipay.setImageResource(R.mipmap.checked_icon_big);
                iv_weipay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_uppay.setImageResource(R.mipmap.unchecked_icon_big);
                break;
            case R.id.rl_weixin:
                payType=3;
                isCheckedBalance=false;
                iv_balancePay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_alipay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_weipay.setImageResource(R.mipmap.checked_icon_big);
                iv_uppay.setImageResource(R.mipmap.unchecked_icon_big);
                break;
            case R.id.rl_uppay:
                payType=9;
                isCheckedBalance=false;
                iv_balancePay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_alipay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_weipay.setImageResource(R.mipmap.unchecked_icon_big);
                iv_uppay.setImageResource(R.mipmap.checked_icon_big);
                break;
            case R.id.cb_btn:
                getPayInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // mMessageReceiver is null if registerMessageReceiver never ran.
        if (mMessageReceiver!=null)
            unregisterReceiver(mMessageReceiver);
    }

    /**
     * Validates the amount, shows a cancellable spinner and asks the server for payment info;
     * responseSucceed takes over under netType 1.
     */
    private void getPayInfo(){
        hud=KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.0f)
                .show();
        if (isCheckedBalance){
            // A positive result from BigDecimalUtil.sub(shifuPayAmount, balance) means the balance
            // cannot cover the order, so the request stops with a toast.
            sum= BigDecimalUtil.sub(shifuPayAmount,Double.parseDouble(balance));
            if (sum>0d){
                hud.dismiss();
                Toast.makeText(this,"账户余额不足,请选择其他支付方式!",Toast.LENGTH_SHORT).show();
                return;
            }
            // When the balance covers the order nothing is charged externally, so payAmount goes
            // out as "0.0".
            sum=0d;
        }else {
            // External channels are charged the full amount; for example, shifuPayAmount 25 gives
            // payAmount "25.0" through String.valueOf.
            sum=shifuPayAmount;
        }
        // Set only after validation, so an early return leaves the previous netType.
        netType=1;
        DataManagementCenter dataManagementCenter=new DataManagementCenter(this);
        String sessionId=dataManagementCenter.getDataString(DataType.sp,"sessionId");
        Map<String,String> params=new HashMap<>();
        params.put("channel",String.valueOf(payType));
        if (isCheckedBalance){
            params.put("usingAccountBalance","1");
        }else {
            params.put("usingAccountBalance","0");
        }
        // The coupon pair is sent only when couponId is non-empty; userCouponId goes along without
        // a check.
        if (!TextUtils.isEmpty(couponId)){
            params.put("couponId",couponId);
            params.put("userCouponId",userCouponId);
        }
        params.put("payAmount", String.valueOf(sum));
        params.put("chargeSeq",chargeSeq);
        mPresenter.getPayInfo("rest/app/v3/order/pay", SignUtils.getParams(params,sessionId));
    }

    private void onRefreshView(){

    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void logout(BaseFeed feed) {

    }

    @Override
    public void getFilepath(String path) {

    }

    /**
     * Fetches order detail for chargeSeq through the OrderPresenter. succeed handles that answer
     * in its non-2 branch and stores it in bean.
     */
    private void getOrderDetail(){
        netType=3;
        DataManagementCenter dataManagementCenter=new DataManagementCenter(this);
        String sessionId=dataManagementCenter.getDataString(DataType.sp,"sessionId");
        Map<String,String> params=new HashMap<>();
        params.put("chargeSeq",chargeSeq);
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(params,sessionId));
    }

    @Override
    public void onSelectType(int selectType) {

    }

    @Override
    public void onClose() {

    }
}
