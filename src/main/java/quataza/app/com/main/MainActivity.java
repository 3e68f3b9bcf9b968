/*
 * Runs the app's main screen: a five-tab bar over one container in which each tab's fragment is
 * created on first use and afterwards only shown or hidden. onCreate builds three presenters and
 * asks the server for version info and tips; the answers come back through the view callbacks,
 * which open an update prompt, a tips dialog, or a dialog leading to an unpaid or charging order.
 * The scan, activity and my tabs require a stored sessionId; without one the session is cleared
 * and the login screen replaces this task. A runtime broadcast receiver can switch tabs or force a
 * logout, and the back key goes through a press-again-to-exit helper.
 */
package quataza.app.com.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import business.com.commonutils.ExitHelper;
import business.com.commonutils.Tools;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.sweetalert.SweetAlertDialog;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.LoginPresenter;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.fragment.HomeFragment;
import quataza.app.com.fragment.HuodongFragment;
import quataza.app.com.fragment.MapNewFragment;
import quataza.app.com.fragment.MyFragment;
import quataza.app.com.fragment.ScanFragment;
import quataza.app.com.huodong.bean.HuodongBean;
import quataza.app.com.huodong.bean.HuodongFeed;
import quataza.app.com.huodong.presenter.HuodongPresenter;
import quataza.app.com.huodong.view.HuodongMvpView;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.order.activity.ChargeingActivity;
import quataza.app.com.order.activity.OrderPayActivity;
import quataza.app.com.order.activity.ScanActivity;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.presenter.OrderPresenter;
import quataza.app.com.order.view.IOrderMvpView;
import quataza.app.com.upgrade.UpdateManager;
import quataza.app.com.util.LLUtil;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.dialog.PrivacyDialog;
import quataza.app.com.webview.BrowserActivity;

import yicheng.android.ui.materialdesignlibrary.views.LayoutRipple;

/**
 * 主界面
 */

@CreatePresenter(LoginPresenter.class)
public class MainActivity extends BaseActivity<ILoginMvpView, LoginPresenter> implements ILoginMvpView, IOrderMvpView, HuodongMvpView, EasyPermissions.PermissionCallbacks {
    public static final int REQUEST_CODE_APP_INSTALL = 7;
    /**
     * Each tab has a ripple container that receives clicks, plus an icon and a label that initTab
     * and switchTab recolour.
     */
    @Bind(R.id.tab_home)
    LayoutRipple tab_home;//首页
    @Bind(R.id.tab_home_icon)
    ImageView tabHomeIcon;
    @Bind(R.id.tab_home_text)
    TextView tabHomeText;
    @Bind(R.id.tab_calendar)
    LayoutRipple tab_calendar;//充电站
    @Bind(R.id.tab_calendar_icon)
    ImageView tabCalendarIcon;
    @Bind(R.id.tab_calendar_text)
    TextView tabCalendarText;
    @Bind(R.id.tab_shoppingcart)
    LayoutRipple tab_shoppingcart;//扫码
    @Bind(R.id.tab_shoppingcart_icon)
    ImageView tab_shoppingcart_icon;
    @Bind(R.id.tab_shoppingcart_text)
    TextView tab_shoppingcart_text;

    @Bind(R.id.tab_bbs)
    LayoutRipple tab_bbs;//活动
    @Bind(R.id.tab_bbs_icon)
    ImageView tab_bbs_icon;
    @Bind(R.id.tab_bbs_text)
    TextView tab_bbs_text;

    @Bind(R.id.tab_my)
    LayoutRipple tab_my;//我的
    @Bind(R.id.tab_my_icon)
    ImageView tabMyIcon;
    @Bind(R.id.tab_my_text)
    TextView tabMyText;

    //控制是否展示badgeview的view
    @Bind(R.id.badgeview_target)
    View badgeview_target;

    @Bind(R.id.badgeview_target_journeyorder)
    View badgeview_target_journeyorder;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    private Uri mApUri;
    private String token;
    private OrderPresenter orderPresenter;
    private HuodongPresenter huodongPresenter;
    private LoginPresenter loginPresenter;
    /**
     * Holds the code of the last feed passed to responseSucceed, whatever its value.
     */
    private String apicode = "0";//提示信息的code
    /**
     * Filled only in the -1001 and -1002 branches of responseSucceed.
     */
    private String chargeSeq = "";//订单流水号
    private String tips = "";//提示信息

    private UserInfoBean user;

    /**
     * Each fragment stays null until switchTab first selects its index; once it is set, the
     * fragment has been added to R.id.container, and later switches only show or hide it.
     */
    private BaseFragment homeFragment;//首页
    private BaseFragment myFragment;//我的
    private BaseFragment mapFragment;//充电站
    private BaseFragment scanFragment;//扫码
    private BaseFragment huodongFragment;//活动
    private FragmentManager fragmentManager;
    /**
     * Replaced by every switchTab call and committed at the end of that call.
     */
    private FragmentTransaction transaction;
    protected Context context;
    private DataManagementCenter dataManagementCenter;
    /**
     * Preference keys shared by privacyCheck and showPrivacy.
     */
    private String LL_PRIVACY = "lian_privacy";//是否隐私政策检查
    private String LL_VERSION_CODE = "lian_version_code";//版本号检查
    private boolean isCheckPrivacy = false;
    /**
     * The privacy dialog returns when the stored code differs from the installed one; for example,
     * with 12 stored and 13 installed, privacyCheck shows it even if consent was given before.
     */
    private long versionCode;//存放的版本code
    private long currentVersionCode;//当前版本code
    private List<HuodongBean> mData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be inflated before ButterKnife.bind, because the binder looks up
        // required views and throws when one is missing.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // initTab and switchTab read colours through context, so it has to be set before either
        // one runs.
        context = this;
        dataManagementCenter = new DataManagementCenter(this);
        //Fragment
        fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        // The presenters exist only after this point. checkVersion uses loginPresenter and
        // getTipsMessageInfos uses orderPresenter, so both calls must stay after these three blocks.
        orderPresenter = new OrderPresenter();
        orderPresenter.attachView(this);
        orderPresenter.subscribe();

        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
        loginPresenter.subscribe();

        huodongPresenter = new HuodongPresenter();
        huodongPresenter.attachView(this);
        huodongPresenter.subscribe();
        checkVersion();
        getTipsMessageInfos();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset() drops any earlier bar settings on this activity before init() applies the
        // defaults.
        ImmersionBar.with(this).reset().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the bar state is restored after returning from another
        // screen.
        ImmersionBar.with(this).reset().init();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The receiver is registered here and unregistered in onDestroy only if this field was
        // set.
        registerMessageReceiver();

        // onKeyDown hands every key to this holder; showExitTip shows the press-again toast, and
        // exit finishes this activity and stops the app.
        mExitHelper = new ExitHelper.TwicePressHolder(new ExitHelper.IExitInterface() {
            @Override
            public void showExitTip() {
                Toast.makeText(MainActivity.this.getApplicationContext(), "再按一次退出应用", Toast.LENGTH_LONG).show();
            }

            @Override
            public void exit() {
                MainActivity.this.finish();
                App.app.stop();//退出应用
            }
        }, 3000);
    }

    @Override
    protected void setData() {
        // The home tab is the one selected at start.
        switchTab(0);
    }

    /**
     * 初始化tab状态
     */
    private void initTab() {
        tabHomeIcon.setImageResource(R.mipmap.home_normal_icon);
        tabCalendarIcon.setImageResource(R.mipmap.category_normal_icon);
        // The scan icon uses scan_selected in both states, so for that tab only the label colour
        // changes when it is selected.
        tab_shoppingcart_icon.setImageResource(R.mipmap.scan_selected);
        tabMyIcon.setImageResource(R.mipmap.my_normal_icon);
        tab_bbs_icon.setImageResource(R.mipmap.bbs_normal_icon);

        tabHomeText.setTextColor(ContextCompat.getColor(context, R.color.tab_text));
        tabCalendarText.setTextColor(ContextCompat.getColor(context, R.color.tab_text));
        tab_bbs_text.setTextColor(ContextCompat.getColor(context, R.color.tab_text));
        tab_shoppingcart_text.setTextColor(ContextCompat.getColor(context, R.color.tab_text));
        tabMyText.setTextColor(ContextCompat.getColor(context, R.color.tab_text));


    }

    /**
     * 当前的fragment全部隐藏
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden; a null fragment has never been added, so
        // there is nothing to hide.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (scanFragment != null) {
            transaction.hide(scanFragment);
        }
        if (huodongFragment != null) {
            transaction.hide(huodongFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * 选择fragment
     *
     * @param index 0：首页； 1：充电站； 2：扫码；3：活动； 4：我的
     */
    public void switchTab(int index) {
        // The steps run in order: reset all tab visuals, hide every fragment, then add or show the
        // chosen one and highlight its tab, all in one transaction. For example, the first
        // switchTab(1) creates MapNewFragment and adds it; a later switchTab(1) only shows it. An
        // index outside 0 to 4 leaves every fragment hidden and no tab highlighted, and the commit
        // still runs.
        initTab();
        transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0://首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                tabHomeIcon.setImageResource(R.mipmap.home_selected_icon);
                tabHomeText.setTextColor(ContextCompat.getColor(context, R.color.green_5f));
                break;
            case 1://充电站
                if (mapFragment == null) {
                    mapFragment = new MapNewFragment();
                    transaction.add(R.id.container, mapFragment);
                } else {
                    transaction.show(mapFragment);
                }
                tabCalendarIcon.setImageResource(R.mipmap.category_selected_icon);
                tabCalendarText.setTextColor(ContextCompat.getColor(context, R.color.green_5f));
                break;
            case 2://扫码
                if (scanFragment == null) {
                    scanFragment = new ScanFragment();
                    transaction.add(R.id.container, scanFragment);
                } else {
                    transaction.show(scanFragment);
                }
                tab_shoppingcart_icon.setImageResource(R.mipmap.scan_selected);
                tab_shoppingcart_text.setTextColor(ContextCompat.getColor(context, R.color.green_5f));
                break;
            case 3://活动
                if (huodongFragment == null) {
                    huodongFragment = new HuodongFragment();
                    transaction.add(R.id.container, huodongFragment);
                } else {
                    transaction.show(huodongFragment);
                }
                tab_bbs_icon.setImageResource(R.mipmap.bbs_selected_icon);
                tab_bbs_text.setTextColor(ContextCompat.getColor(context, R.color.green_5f));
                break;
            case 4://我的
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.container, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                tabMyIcon.setImageResource(R.mipmap.my_selected_icon);
                tabMyText.setTextColor(ContextCompat.getColor(context, R.color.green_5f));
                break;
        }
        // commitAllowingStateLoss does not throw when called after the activity state has been
        // saved, for example from the broadcast receiver, but that change may be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * button的点击事件
     *
     * @param view
     */
    @OnClick({R.id.tab_home, R.id.tab_calendar, R.id.tab_shoppingcart, R.id.tab_bbs, R.id.tab_my})
    public void onClick(View view) {
        // Home and charging stations open without login. The scan tab never calls switchTab(2)
        // here: after the login check it requests permissions and then opens ScanActivity.
        switch (view.getId()) {
            case R.id.tab_home:
                switchTab(0);
                break;
            case R.id.tab_calendar:
                switchTab(1);
                break;
            case R.id.tab_shoppingcart:
                if (isLogin()) {
                    requestCodeQRCodePermissions();
                } else {
                    jumpToLoginActivity();
                }
                break;
            case R.id.tab_bbs:
                if (isLogin()) {
                    switchTab(3);
                } else {
                    jumpToLoginActivity();
                }
                break;
            case R.id.tab_my:
                if (isLogin()) {
                    switchTab(4);
                } else {
                    jumpToLoginActivity();
                }
                break;
        }
    }


    @Override
    public void succeed(BaseFeed feed) {
        // The feed's data must be a CommonFeed, or the casts throw. A dialog appears only for
        // non-empty tips, and its title may be empty. The positive button's empty handler still
        // closes the dialog, because AlertDialog buttons dismiss on click.
        Feed tipsFeed = (Feed) feed;

        tips = ((CommonFeed) tipsFeed.getData()).getTips();
        String title = ((CommonFeed) tipsFeed.getData()).getTitle();
        if (!TextUtils.isEmpty(tips)) {
            AlertDialog alertDialog =
                    new AlertDialog.Builder(this)
                            .setTitle(title)
                            .setMessage(tips)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
            // Touches outside the dialog no longer close it; the back key still can.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    @Override
    public void responseSucceed(Feed feed) {
        // apicode is stored for every response, but only -1001 (an unpaid order, sent to
        // OrderPayActivity) and -1002 (an order still charging, sent to ChargeingActivity) open a
        // dialog; any other code shows nothing.
        apicode = feed.getCode();
        if (feed.getCode().equals("-1001")) {//未支付
            chargeSeq = ((CommonFeed) feed.getData()).getChargeSeq();
            new SweetAlertDialog(this).setTitleText(null).setContentText("您有一笔订单尚未支付\n请先完成支付").setSecondTitleText(null).setConfirmText("前往").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    Intent intent = new Intent(MainActivity.this, OrderPayActivity.class);
                    // The sequence is read from the feed again at click time, which gives the same
                    // value already stored in chargeSeq.
                    intent.putExtra("chargeSeq", ((CommonFeed) feed.getData()).getChargeSeq());
                    startActivity(intent);
                }
            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                }
            }).setCancelText("取消").show();

        } else if (feed.getCode().equals("-1002")) {//充电中
            chargeSeq = ((CommonFeed) feed.getData()).getChargeSeq();
            new SweetAlertDialog(this).setTitleText(null).setContentText("你有一笔充电中的订单，是否前往").setSecondTitleText(null).setConfirmText("前往").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    Intent intent = new Intent(MainActivity.this, ChargeingActivity.class);
                    intent.putExtra("chargeSeq", ((CommonFeed) feed.getData()).getChargeSeq());
                    startActivity(intent);
                }
            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                }
            }).setCancelText("取消").show();

        }
    }


    @Override
    public void addData(Feed<ChargeInfoBean> feed) {

    }

    @Override
    public void addData(HuodongFeed feed) {

    }

    //################MainActivity各类事件##################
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
    public void close() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showErrorMsg(String msg, String stackTrace) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void login(Feed<LoginFeed> feed) {


    }

    @Override
    protected void onDestroy() {
        // Each presenter is unsubscribed only if it was created, and the receiver is unregistered
        // only if initView registered it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderPresenter != null) {
            orderPresenter.unsubscribe();
        }
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        if (loginPresenter != null) {
            loginPresenter.unsubscribe();
        }
        if (huodongPresenter != null) {
            huodongPresenter.unsubscribe();
        }
    }


    /*********************升级*************************************/

    public void upgradeApp(boolean isForceUpdate, String title, String url, String content, String size) {
        // A null or empty url ends the call before UpdateManager is touched. Otherwise
        // createLoader must come first and show last, with url, text and the force flag set in
        // between.
        if (url == null || "".equals(url)) {
            return;
        }
        UpdateManager.createLoader(this);
        UpdateManager.url(url);
        UpdateManager.content(title, content, size);
        UpdateManager.forceUpdate(isForceUpdate);
        UpdateManager.show();
    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {
        // A non-empty updateUrl is the only sign of an update; it opens a non-forced prompt with
        // empty content and size.
        if (feed.getData() != null) {
            String url = feed.getData().getUpdateUrl();
            String title = "有新内容";
            // 如果有链接否则认定无升级
            if (!TextUtils.isEmpty(url)) {
                //有更新直接执行更新
                upgradeApp(false, title, url, "", "");
            }
        }
    }


    /**
     * Every key event goes to the exit helper, which is created in initView, so that must run
     * before any key arrives.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        return mExitHelper.onKeyDown(keyCode, event);
    }

    /**
     * 检测是否登录
     */
    private boolean isLogin() {
        // The user counts as logged in when the sp store holds a non-empty sessionId; a null or
        // empty value means logged out.
        return !TextUtils.isEmpty(new DataManagementCenter(this).getDataString(DataType.sp, "sessionId"));
    }

    /**
     * 跳转登录
     */
    public void jumpToLoginActivity() {
        // Writing an empty sessionId makes isLogin false from here on. The two flags clear the
        // whole task under the login screen, and finish also ends this activity.
        DataManagementCenter dataManagementCenter = new DataManagementCenter(getApplicationContext());
        dataManagementCenter.addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MyFragment's request code goes only to myFragment and is dropped if that fragment was
        // never created. getFragments() is null-checked because older support libraries can return null.
        if (requestCode == MyFragment.PERMISSON_REQUESTCODE) {//交由我的fragment去处理
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList == null) {
                return;
            }
            // The match is by identity, so the result is forwarded only when the stored myFragment
            // is among the manager's fragments.
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment == myFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } else {
            //self方法去处理
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // ScanActivity is opened by requestCodeQRCodePermissions, which EasyPermissions runs again
        // once all of its permissions are granted.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown when EasyPermissions reports that any of the requested permissions was denied.
        Toast.makeText(this, "未获的相机和散光灯的权限", Toast.LENGTH_SHORT).show();
    }

    //扫码权限申请
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        //权限
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both camera and external-storage read access are needed. If either is missing, the
        // request is sent with the rationale text and nothing opens yet; once all are held,
        // ScanActivity starts right away.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            startActivity(new Intent(this, ScanActivity.class));
        }
    }

    /**
     * Sends the installed versionName as the version parameter, signed with no session.
     */
    private void checkVersion() {
        dataManagementCenter = new DataManagementCenter(this);
        String sessionId = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<>();
        map.put("version", getVersion());
        loginPresenter.getVersionInfo("rest/app/v3/update", SignUtils.getParams(map, null));
    }

    private List advList = new ArrayList<HuodongBean>();

    /**
     * Asks for the first page of activities, three items per page, with articleType 5.
     */
    private void getAdInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "3");
        map.put("articleType", "5");
        huodongPresenter.getList("rest/app/v3/cms/activity", SignUtils.getParams(map, null));

    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent and other codes are ignored. Code 1000 opens the my
            // tab without a login check, and code 4002 clears the session and restarts at the
            // login screen, as jumpToLoginActivity does.
            String code = intent.getStringExtra("code");
            if ("1000".equals(code)) {
                switchTab(4);
            }

            // token过期
            if ("4002".equals(code)) {
                DataManagementCenter dataManagementCenter = new DataManagementCenter(getApplicationContext());
                dataManagementCenter.addData(DataType.sp, "sessionId", "");
                Intent intentToLogin = new Intent(MainActivity.this, LoginActivity.class);
                intentToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentToLogin);
                MainActivity.this.finish();
            }
        }
    }


    /**
     * 监听增加消息广播
     */
    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toUpdateMainActivity.intent.MESSAGE_RECEIVED";
    private MessageReceiver mMessageReceiver;
    private ExitHelper.TwicePressHolder mExitHelper;

    /**
     * 注册动态广播  监听
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // For ordered broadcasts, a higher priority gets the intent earlier; the receiver works
        // only while it is registered, from initView until onDestroy.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private void getTipsMessageInfos() {
        dataManagementCenter = new DataManagementCenter(this);
        HashMap<String, String> map = new HashMap<>();
        // The tips request carries an empty parameter map and no session.
        orderPresenter.getTipsInfo("rest/app/v3/getTips", SignUtils.getParams(map, null));
    }

    public String getVersionCode() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Returns the numeric versionCode as text, for example 12 gives "12", or "0" if the
            // package lookup fails.
            String version = "" + packInfo.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public String getVersion() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Returns versionName, or "1.0.0" when the lookup fails.
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    private void getOrderCheck() {
        dataManagementCenter = new DataManagementCenter(this);
        String sessionId = dataManagementCenter.getDataString(DataType.sp, "sessionId");
        // Unlike the other requests, this one passes no map and signs with the stored sessionId.
        orderPresenter.getOrderCheck("rest/app/v3/order/unpaidCheck", SignUtils.getParams(null, sessionId));
    }

    private void privacyCheck() {
        //判断是否显示过隐私政策
        currentVersionCode = Tools.getAppVersionCode(this);
        // The casts require the stored values to be a Long and a Boolean; the defaults 0L and
        // false apply when nothing is stored yet.
        versionCode = (long) LLUtil.get(this, LL_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) LLUtil.get(this, LL_PRIVACY, false);
        // The dialog appears when consent was never given or the app version changed since it was
        // stored. For example, a stored true with an unchanged code skips the dialog and goes
        // straight to the version check, the tips and the home tab.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            checkVersion();
            getTipsMessageInfos();
            switchTab(0);
        }
    }

    private void showPrivacy() {
        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = (TextView) privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = (TextView) privacyDialog.findViewById(R.id.btn_exit);
        TextView btn_enter = (TextView) privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();
        String tips = getResources().getString(R.string.privacy_tips);
        String key = getResources().getString(R.string.privacy_tips_key1);
        // The key text must occur in the tips text, because all three spans cover start to start
        // plus the key's length; only its first occurrence is styled.
        int start = tips.indexOf(key);
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_5f)), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The size is 16 in density-independent units, because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the user agreement page in BrowserActivity, passing its address in the
                // param_url extra.
                Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                intent.putExtra("param_url", "https://admin.operator-portal.example/agreement/user_agreement.html");
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        spannableString.setSpan(clickableSpan, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the press colour on the link.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);
        //设置宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
        // The dialog is 80% of the display width; for example, 1080 px gives 864.
        params.width = (int) (display.getWidth() * 0.8);
        privacyDialog.getWindow().setAttributes(params);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Storing false means the next privacyCheck shows the dialog again, whatever
                // version is stored; the activity then closes without running the startup
                // requests.
                LLUtil.put(MainActivity.this, LL_VERSION_CODE, currentVersionCode);
                LLUtil.put(MainActivity.this, LL_PRIVACY, false);
                MainActivity.this.finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Storing true together with the current version code skips the dialog until the
                // installed version code changes; the startup requests and the home tab then
                // follow, as in privacyCheck.
                LLUtil.put(MainActivity.this, LL_VERSION_CODE, currentVersionCode);
                LLUtil.put(MainActivity.this, LL_PRIVACY, true);
                //同意隐私政策，执行后续检查
                checkVersion();
                getTipsMessageInfos();
                switchTab(0);
            }
        });

    }
}
