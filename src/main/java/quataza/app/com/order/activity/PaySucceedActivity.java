/*
 * Shows the payment-success screen for one charging order, described by the chargeSeq, totalMoney
 * and discount extras of the launching Intent. initView lays out the look-order and print-ticket
 * buttons according to discount, and setData requests the order details through the
 * OrderPresenter. Results come back through the IOrderMvpView callbacks: succeed stores the detail
 * bean and shows the amount, and responseSucceed disables the print button. Clicks go through
 * onClick to print a ticket, open the order detail or return home. An interstitial ad and a banner
 * ad are loaded on creation and destroyed in onDestroy.
 */
package quataza.app.com.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tools;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.selnevik.liby.adspace.banner.MltBannerAdLoader;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.interstitial.MltInterstitialAdLoader;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.main.MainActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 支付成功
 */
@CreatePresenter(OrderPresenter.class)
public class PaySucceedActivity extends BaseActivity<IOrderMvpView, OrderPresenter> implements IOrderMvpView {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.tv_totalMoney)
    TextView tv_totalMoney;
    @Bind(R.id.ll_lookorder)
    TextView tv_lookorder;
    @Bind(R.id.ll_ticketPrint)
    TextView tv_ticketPrint;
    @Bind(R.id.ll_ticketFree)
    TextView tv_ticketFree;
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;
    Intent intent;
    private String totalMoney = "";
    private OrderDetailInfoBean bean;
    private String chargeSeq = "";
    /**
     * Compared as a string. "1" puts both buttons side by side and allows printing. "2" shows
     * tv_ticketFree and makes print taps return early. Every value other than "1" gets the
     * single-button layout.
     */
    private String discount = "";// 1--未享受优惠 2--已享受

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first because initView and onClick call equals on it, so the launching Intent must
        // supply this extra.
        discount = getIntent().getStringExtra("discount");
        setContentView(R.layout.activity_paysucceed);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Ads are requested only after the content view is set, because showBannerAd looks up
        // ad_container in it.
        loadInterstitialAd();
        showBannerAd();
    }

    static final String TAG = "PaySucceedActivity";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset clears earlier bar settings, and titleBar(ll_titile_vive) lets ImmersionBar fit
        // that layout below the status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }


    @Override
    public void showMsg(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showErrorMsg(String errorMsg, String code) {
        ToastUtil.showShort(this, code);
    }

    @Override
    public void addData(Feed<ChargeInfoBean> allData) {

    }

    @Override
    public void close() {

    }

    @Override
    public void succeed(BaseFeed data) {
        // The response must be a Feed whose data is an OrderDetailInfoBean; any other payload type
        // throws ClassCastException at this cast.
        bean = (OrderDetailInfoBean) ((Feed) data).getData();
        onRefreshView();
    }

    @Override
    public void responseSucceed(Feed object) {
        // A code of "0" greys the print button (white text on #CCCCCC) and makes it unclickable,
        // so further taps no longer reach onClick. Any other code leaves the button unchanged.
        if (object.getCode().equals("0")) {
            tv_ticketPrint.setTextColor(Color.parseColor("#FFFFFF"));
            tv_ticketPrint.setClickable(false);
            tv_ticketPrint.setBackgroundColor(Color.parseColor("#CCCCCC"));

        }
    }

    @Override
    public boolean isActive() {
        return false;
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
    protected void onDestroy() {
        // 销毁插屏和Banner广告
        super.onDestroy();
        destroyInterstitialAd();
        destroyBannerAd();
    }

    @Override
    protected void initTitle() {
        title.setTitle("支付成功");
    }

    @Override
    protected void initView() {
        // The three views are looked up again before their layout parameters are changed. The
        // casts below require each view's parent to be a RelativeLayout.
        tv_lookorder = findViewById(R.id.ll_lookorder);
        tv_ticketPrint = findViewById(R.id.ll_ticketPrint);
        tv_ticketFree = findViewById(R.id.ll_ticketFree);
        RelativeLayout.LayoutParams lookOrderParams = (RelativeLayout.LayoutParams) tv_lookorder.getLayoutParams();
        RelativeLayout.LayoutParams ticketPrintParams = (RelativeLayout.LayoutParams) tv_ticketPrint.getLayoutParams();
        if (discount.equals("2")) {
            tv_ticketFree.setVisibility(View.VISIBLE);
        } else {
            tv_ticketFree.setVisibility(View.GONE);
        }

        if (discount.equals("1")) {
            // In the side-by-side layout each button gets half of the window width minus 90. For
            // example, a width of 1080 gives (1080 - 90) / 2 = 495 per button, with a 15 margin on
            // the facing side of each.
            lookOrderParams.width = (Tools.getWindowWidth(this) - 90) / 2;
            ticketPrintParams.width = (Tools.getWindowWidth(this) - 90) / 2;
            lookOrderParams.rightMargin = 15;
            ticketPrintParams.leftMargin = 15;
            tv_ticketPrint.setText("打印小票");
        } else {
            // In the single-button layout, look-order spans the window width minus 30 (1050 for
            // 1080). Print-ticket gets width 0 and no left margin, which hides it.
            lookOrderParams.width = Tools.getWindowWidth(this) - 30;
            lookOrderParams.rightMargin = 45;
            ticketPrintParams.leftMargin = 0;
            ticketPrintParams.width = 0;
        }
        tv_lookorder.setLayoutParams(lookOrderParams);
        tv_ticketPrint.setLayoutParams(ticketPrintParams);
    }

    @Override
    protected void initData() {
        // chargeSeq identifies the order for both the detail request and the print request;
        // totalMoney is held until the details arrive.
        totalMoney = getIntent().getStringExtra("totalMoney");
        chargeSeq = getIntent().getStringExtra("chargeSeq");
    }

    @Override
    protected void setData() {
        getOrderDetail();
    }

    /**
     * The amount shown comes from the Intent extra, not from bean. bean only gates the update, so
     * nothing is shown until the details have arrived.
     */
    private void onRefreshView() {
        if (bean == null) {
            return;
        }
        tv_totalMoney.setText(totalMoney);
    }

    @OnClick({R.id.ll_ticketPrint, R.id.ll_lookorder, R.id.ll_backhome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ticketPrint:
                // No print request is made when discount is "2"; in that case the print button
                // also has width 0.
                if (discount.equals("2")) return;
                // The session id from DataType.sp storage is passed with the parameters to
                // SignUtils.getParams, and its result is what the presenter sends.
                String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("chargeSeq", chargeSeq);
                params.put("discount", discount);
                getMvpPresenter().getPrintTicket("rest/app/v3/charging/printTicket", SignUtils.getParams(params, sessionId));
                break;
            case R.id.ll_lookorder:
                // finish runs first so that this screen is not left on the back stack behind the
                // detail screen.
                finish();
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("chargeSeq", chargeSeq);
                startActivity(intent);
                break;
            case R.id.ll_backhome:
                finish();
                intent = new Intent(this, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so
                // MainActivity becomes the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    //获取订单详情
    private void getOrderDetail() {
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("chargeSeq", chargeSeq);
        getMvpPresenter().getOrderDetailInfo("rest/app/v3/order/detail", SignUtils.getParams(params, sessionId));
    }

    /**
     * 该方法是Key按下监听回调方法，其中 keyCode 是按下key的Id，KeyEvent 是key的事件对象
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the order list and finishes this screen instead of simply returning. The
        // event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, OrderListActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /*------------------------------插屏开始-----------------------------*/

    MltInterstitialAdLoader mInterstitialAdLoader;

    public void destroyInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.destroy();
        }
        // Nulled after destroy, so a repeated call just skips the destroy step.
        mInterstitialAdLoader = null;
    }


    /**
     * The listener only logs each event. The loader is kept in a field so that
     * destroyInterstitialAd can release it.
     */
    private void loadInterstitialAd() {

        // 插屏广告监听对象
        SelneVikListener mAdLoadListener = new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd selneVik) {
                Log.d(TAG, "onLoaded: 插屏加载成功");
            }

            @Override
            public void onAdExposure() {
                Log.d(TAG, "onAdExposure: 插屏广告被曝光");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: 插屏广告被关闭");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: 插屏广告被点击");
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                Log.d(TAG, "onError: 插屏加载失败: " + errCode + ", msg: " + errorMsg);
            }
        };


        // 创建插屏广告加载器
        mInterstitialAdLoader = new MltInterstitialAdLoader(14343, this, mAdLoadListener);
        // 加载弹窗广告
        mInterstitialAdLoader.loadAd();
    }

    /**************************** 插屏 End ****************************/


    /**************************** Banner B ****************************/
    private MltBannerAdLoader mBannerAdLoader;

    public void showBannerAd() {
        // 销毁已有的广告对象
        if (mBannerAdLoader != null) {
            // Any previous loader is destroyed before a new one replaces it, so calling this again
            // does not leave two banner loaders active.
            mBannerAdLoader.destroy();
        }
        // 展示Banner广告
//首先把展示广告的容器内的所有view释放掉   然后添加广告的view
        final FrameLayout adContainer = findViewById(R.id.ad_container);
        adContainer.removeAllViews();

        SelneVikListener mAdLoadListener = new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd selneVik) {
                Log.d(TAG, "onLoaded: Banner广告加载成功");
                //加载成功后将广告添加进容器
                adContainer.removeAllViews();
                // The container is cleared again just before adding, so only the latest ad view
                // remains if onLoaded fires more than once.
                adContainer.addView(selneVik.getAdView());
            }

            @Override
            public void onAdExposure() {
                Log.d(TAG, "onAdExposure: Banner广告被曝光");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: Banner广告被关闭");
                //关闭后将存放广告体的布局释放掉
                adContainer.removeAllViews();
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: Banner广告被点击");
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                Log.d(TAG, "onError: Banner加载失败: " + errCode + ", msg: " + errorMsg);
            }
        };

        mBannerAdLoader = new MltBannerAdLoader(14367, this, mAdLoadListener);
        mBannerAdLoader.loadAd();
    }

    /**
     * 销毁Banner广告
     */
    public void destroyBannerAd() {
        if (mBannerAdLoader != null) {
            mBannerAdLoader.destroy();
        }
        mBannerAdLoader = null;
    }
}
