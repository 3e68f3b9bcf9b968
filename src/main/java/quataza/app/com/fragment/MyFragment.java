/*
 * Drives the account page: it inflates and binds the layout, then asks UserPresenter for user data
 * on every resume and whenever the fragment is shown again after being hidden. getUser fills the
 * balance, points, coupons, masked mobile, grade, avatar and three verification rows, stores the
 * result in bean and then runs checkAuthState, which may prompt the user to finish a verification.
 * onClick sends each row to its activity, and the verification rows and points open only once bean
 * is set. The service row opens a call dialog that checks runtime permissions and then places an
 * ACTION_CALL. The instance state bean, isCheckAuth and intent is shared between the click
 * handlers, the dialogs and the presenter callback.
 */
package quataza.app.com.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;
import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tool;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.my.activity.BalanceActivity;
import quataza.app.com.my.activity.FeedbackListActivity;
import quataza.app.com.my.activity.IntegralActivity;
import quataza.app.com.my.activity.MyCommentListActivity;
import quataza.app.com.my.activity.PersonalInformationActivity;
import quataza.app.com.my.activity.SettingActivity;
import quataza.app.com.my.activity.VerifyCarTypeActivity;
import quataza.app.com.my.activity.VerifyRealnameActivity;
import quataza.app.com.my.activity.VerifyTaxiActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.order.activity.CouponsActivity;
import quataza.app.com.order.activity.OrderListActivity;
import quataza.app.com.util.SignUtils;
import quataza.app.com.webview.NightRegisterInfoActivity;

/**
 * The annotation names the presenter class for the base fragment; this fragment is that
 * presenter's IUserMvpView, so user data comes back through getUser.
 */
@CreatePresenter(UserPresenter.class)
public class MyFragment extends BaseFragment<IUserMvpView, UserPresenter> implements IUserMvpView {

    /**
     * These fields start null and are filled only by ButterKnife.bind in onCreateView; the binder
     * writes them directly, so they must stay non-private.
     */
    @Bind(R.id.ll_titile_vive)
    LinearLayout ll_titile_vive;

    @Bind(R.id.tv_balance)
    TextView tv_balance;

    @Bind(R.id.tv_my_integral)
    TextView tv_my_integral;

    @Bind(R.id.tv_my_coupon)
    TextView tv_my_coupon;

    @Bind(R.id.tv_nickname)
    TextView tv_nickname;

    @Bind(R.id.tv_userGrade)
    TextView tv_userGrade;

    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;

    @Bind(R.id.tv_version)
    TextView tv_version;

    @Bind(R.id.tv_my_account_shimingrenzheng)
    TextView tv_my_account_shimingrenzheng; //实名认证

    @Bind(R.id.tv_my_account_shimingrenzheng2)
    TextView tv_my_account_shimingrenzheng2; //实名认证

    @Bind(R.id.unread_shimingrenzheng_number)
    TextView unread_shimingrenzheng_number; //实名认证

    @Bind(R.id.tv_chexingrenzheng)
    TextView tv_chexingrenzheng; //车型认证
    @Bind(R.id.tv_chexingrenzheng2)
    TextView tv_chexingrenzheng2; //车型认证

    @Bind(R.id.unread_chexingrenzheng_number)
    TextView unread_chexingrenzheng_number; //车型认证

    @Bind(R.id.tv_carshimingrenzheng2)
    TextView tv_carshimingrenzheng2; //出租车实名认证

    @Bind(R.id.unread_carshimingrenzheng_number)
    TextView unread_carshimingrenzheng_number; //出租车实名认证

    @Bind(R.id.tv_carshimingrenzheng)
    TextView tv_carshimingrenzheng; //出租车实名认证

    @Bind(R.id.tv_my_kefu)
    TextView tv_my_kefu;

    /**
     * Several click branches and dialog listeners assign this and start it at once. Branches that
     * declare their own local Intent hide this field inside their braces.
     */
    private Intent intent;

    private String userAuthStatus;
    /**
     * Null until the first getUser whose feed has data. A later feed with null data leaves the
     * previous value in place, and click branches and checkAuthState read whatever value is
     * current.
     */
    private UserInfoBean bean;

    //积分
    private String integral = "0";

    /*
     * 打电话
     * */
    protected String[] needPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE

    };

    /**
     * Passed with the permission request and compared in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    public static final int PERMISSON_REQUESTCODE = 0x6e;
    //如果需要检查权限传的参数,为true
    private boolean isNeedCheck = true;

    /**
     * Starts true, and each dismiss or cancel handler on the prompts in checkAuthState sets it to
     * false. After that, checkAuthState returns immediately for the rest of this instance's life.
     * Choosing "去认证" leaves it true, so the prompt can appear again on the next refresh.
     */
    private boolean isCheckAuth = true;

    /**
     * Shown as the dialog content for the service row and dialed by callPhone.
     */
    private String PHONE = "4000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView, and the method returns this view and
        // ignores super's result.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the ImmersionBar call, because ll_titile_vive is null until
        // bind fills it.
        ButterKnife.bind(this, rootView);

        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();

        return rootView;
    }

    /**
     * A fragment switched with show and hide does not get onResume, so this branch reapplies the
     * status bar setup and reloads user data each time it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this)
                    .reset()
                    .titleBar(ll_titile_vive)
                    .init();
            getUserInfo();
        }
    }

    /**
     * reset() drops bar settings left behind by another page before titleBar is applied again to
     * this page's title view.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .reset()
                .titleBar(ll_titile_vive)
                .init();
    }

    @Override
    protected void initView() {
        // For example, a version name of 2.3 shows as V2.3, and if the lookup fails the text is
        // V1.0.0.
        tv_version.setText("V" + getVersion());

        // The first four characters, 联系客服, keep the default style, and index 4 is the newline.
        // From there to the end, both spans make the working hours grey and 14 density-independent
        // pixels, since true means dip units.
        SpannableString string = new SpannableString("联系客服\n(工作日 8:00-11:00 13:00-17:00)");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(14,true), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_my_kefu.setText(string);
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }




    /**
     * The binder routes taps on all these ids here with debouncing, and the switch picks the
     * target activity from the tapped view's id.
     */
    @OnClick({R.id.rl_my_order, R.id.rl_my_nightinfo, R.id.rl_my_pingjia, R.id.rl_my_fankuai, R.id.rl_my_chexingrenzheng,
            R.id.rl_my_carshimingrenzheng, R.id.rl_my_integral, R.id.rl_my_coupon, R.id.rl_my_kefu, R.id.rl_my_shimingrenzheng,
            R.id.rl_personalinformation, R.id.iv_portrait,R.id.my_balance_card})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_portrait:
                // The portrait opens settings, while the personal information row opens the
                // profile page.
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.rl_personalinformation: // 个人信息
                intent = new Intent(getActivity(), PersonalInformationActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_my_integral: { // 积分
                // Does nothing until getUser has filled bean.
                if (bean == null) {
                    break;
                }
                Intent intent=new Intent(getActivity(), IntegralActivity.class);
                intent.putExtra("integral",bean.getIntegral());
                startActivity(intent);
                break;
            }

            case R.id.rl_my_order: // 订单列表
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;

            // The coupon list is opened with extra "type" set to "0".
            case R.id.rl_my_coupon: // 优惠券
                intent = new Intent(getActivity(), CouponsActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;

            case R.id.rl_my_shimingrenzheng: // 实名认证
                // Opens real-name verification only when it has not started (null or empty) or has
                // failed ("2"). Pending or approved does nothing, and so does a tap before getUser
                // has filled bean.
                if (bean == null) {
                    break;
                }
                if (TextUtils.isEmpty(bean.getUserAuthStatus())) {
                    intent = new Intent(getActivity(), VerifyRealnameActivity.class);
                    startActivity(intent);
                } else {
                    if(bean.getUserAuthStatus().equals("2")){
                        intent =  new Intent(getActivity(), VerifyRealnameActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            // Opens car-type verification when the status is empty, "1" or "2", and passes the
            // status, which may be null or empty, as authStatus. A status of "0" or any other
            // value does nothing.
            case R.id.rl_my_chexingrenzheng: // 车型认证
                if (bean == null) {
                    break;
                }
                if (TextUtils.isEmpty(bean.getCarAuthStatus())) {
                    intent = new Intent(getActivity(), VerifyCarTypeActivity.class);
                    intent.putExtra("authStatus",bean.getCarAuthStatus());
                    startActivity(intent);
                } else {
                    if(bean.getCarAuthStatus().equals("2") || bean.getCarAuthStatus().equals("1")){
                        intent =  new Intent(getActivity(), VerifyCarTypeActivity.class);
                        intent.putExtra("authStatus",bean.getCarAuthStatus());
                        startActivity(intent);
                    }
                }
                break;

            // Taxi verification opens for an empty status or for "1", "2" or "3", with the status
            // passed as authStatus; "0" and any other value do nothing.
            case R.id.rl_my_carshimingrenzheng: // 出租车实名认证
                if (bean == null) {
                    break;
                }
                if (TextUtils.isEmpty(bean.getDriverAuthStatus())) {
                    intent = new Intent(getActivity(), VerifyTaxiActivity.class);
                    intent.putExtra("authStatus", bean.getDriverAuthStatus());
                    startActivity(intent);
                } else {
                    if(bean.getDriverAuthStatus().equals("2") || bean.getDriverAuthStatus().equals("1") || bean.getDriverAuthStatus().equals("3")){
                        intent =  new Intent(getActivity(), VerifyTaxiActivity.class);
                        intent.putExtra("authStatus", bean.getDriverAuthStatus());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.rl_my_kefu: // 客服
                // Confirming checks the call permissions first on API levels above LOLLIPOP_MR1,
                // where runtime permissions apply; on older levels it dials at once. Cancel only
                // closes the dialog.
                new SweetAlertDialog(getActivity())
                        .setTitleText(null)
                        .setContentText(PHONE)
                        .setSecondTitleText(null)
                        .setConfirmText("呼叫")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    checkPermissions(needPermissions);
                                }else {
                                    callPhone(PHONE);
                                }
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setCancelText("取消")
                        .show();
                break;

            case R.id.rl_my_fankuai: // 反馈
                intent = new Intent(getActivity(), FeedbackListActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_my_pingjia: // 评价
                intent = new Intent(getActivity(), MyCommentListActivity.class);
                startActivity(intent);
                break;

                case R.id.rl_my_nightinfo: {
                    // Opens the web page activity with a fixed page address in param_url and a
                    // fixed title.
                    Intent intent = new Intent(getActivity(),NightRegisterInfoActivity.class);
                    intent.putExtra("param_url","http://register.example/infoRegister.html");
                    intent.putExtra("title","夜间充电需求信息登记");
                    startActivity(intent);
                    break;
                }

                case R.id.my_balance_card:
                    startActivity(new Intent(getActivity(),BalanceActivity.class));
                    break;

            default:
                break;
        }
    }

    /**
     * Only message is shown, as a short toast; detail is ignored.
     */
    @Override
    public void showErrorMsg(String message, String detail) {
        ToastUtil.showShort(getActivity(), message);
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
        if(feed.getData() != null){
            bean = feed.getData();
            tv_balance.setText(bean.getBalance());  /** 钱包余额 */
            tv_my_integral.setText(bean.getIntegral()); /** 积分 */
            tv_my_coupon.setText(bean.getCouponNum()); /** 优惠券 */

            // The nickname view shows the mobile number passed through Tool.maskMobile, not a
            // nickname field.
            tv_nickname.setText(Tool.maskMobile(bean.getMobile()));
            // For example, a grade of 3 is shown as L3会员.
            tv_userGrade.setText("L" + bean.getUserGrade() + "会员"); /** 等级 */

        /* 个人实名认证*/
            if (TextUtils.isEmpty(bean.getUserAuthStatus())) {
                tv_my_account_shimingrenzheng.setVisibility(View.GONE);
                tv_my_account_shimingrenzheng2.setVisibility(View.VISIBLE);
                unread_shimingrenzheng_number.setVisibility(View.GONE);
                tv_my_account_shimingrenzheng2.setText("未认证");
                tv_my_account_shimingrenzheng2.setTextColor(0xFF999999);
            }else if(bean.getUserAuthStatus().equals("0")){
                tv_my_account_shimingrenzheng.setText("待审核");
                tv_my_account_shimingrenzheng.setVisibility(View.VISIBLE);
                tv_my_account_shimingrenzheng2.setVisibility(View.GONE);
                unread_shimingrenzheng_number.setVisibility(View.GONE);

            }else if(bean.getUserAuthStatus().equals("1")){
                tv_my_account_shimingrenzheng.setText("已认证");
                tv_my_account_shimingrenzheng.setVisibility(View.VISIBLE);
                tv_my_account_shimingrenzheng2.setVisibility(View.GONE);
                unread_shimingrenzheng_number.setVisibility(View.GONE);
            }else if(bean.getUserAuthStatus().equals("2")){
                tv_my_account_shimingrenzheng2.setText("认证失败");
                tv_my_account_shimingrenzheng2.setTextColor(0xFFF54511);
                tv_my_account_shimingrenzheng.setVisibility(View.GONE);
                tv_my_account_shimingrenzheng2.setVisibility(View.VISIBLE);
                unread_shimingrenzheng_number.setVisibility(View.VISIBLE);
            }

            /* 车型认证 */
            if (TextUtils.isEmpty(bean.getCarAuthStatus())) {
                tv_chexingrenzheng.setVisibility(View.GONE);
                tv_chexingrenzheng2.setVisibility(View.VISIBLE);
                unread_chexingrenzheng_number.setVisibility(View.GONE);
                tv_chexingrenzheng2.setText("未认证");
                tv_chexingrenzheng2.setTextColor(0xFF999999);
            }else if(bean.getCarAuthStatus().equals("0")){
                tv_chexingrenzheng.setText("待审核");
                tv_chexingrenzheng.setVisibility(View.VISIBLE);
                tv_chexingrenzheng2.setVisibility(View.GONE);
                unread_chexingrenzheng_number.setVisibility(View.GONE);
            }else if(bean.getCarAuthStatus().equals("1")){
                // For car type, approved is shown in the second view in grey; the real-name row
                // shows approved in the first view.
                tv_chexingrenzheng.setVisibility(View.GONE);
                tv_chexingrenzheng2.setVisibility(View.VISIBLE);
                unread_chexingrenzheng_number.setVisibility(View.GONE);
                tv_chexingrenzheng2.setText("已认证");
                tv_chexingrenzheng2.setTextColor(0xFF999999);
            }else if(bean.getCarAuthStatus().equals("2")){
                tv_chexingrenzheng2.setText("认证失败");
                tv_chexingrenzheng2.setTextColor(0xFFF54511);
                tv_chexingrenzheng.setVisibility(View.GONE);
                tv_chexingrenzheng2.setVisibility(View.VISIBLE);
                unread_chexingrenzheng_number.setVisibility(View.VISIBLE);
            }

            /* 出租车认证 */
            if (TextUtils.isEmpty(bean.getDriverAuthStatus())) {
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setTextColor(0xFF999999);
                tv_carshimingrenzheng2.setText("未认证");
            }else if(bean.getDriverAuthStatus().equals("0")){
                tv_carshimingrenzheng.setText("待审核");
                tv_carshimingrenzheng.setVisibility(View.VISIBLE);
                tv_carshimingrenzheng2.setVisibility(View.GONE);
                unread_carshimingrenzheng_number.setVisibility(View.GONE);
            }else if(bean.getDriverAuthStatus().equals("1")){
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setTextColor(0xFF999999);
                tv_carshimingrenzheng2.setText("已认证");
            }else if(bean.getDriverAuthStatus().equals("2")){
                tv_carshimingrenzheng2.setText("认证失败");
                tv_carshimingrenzheng2.setTextColor(0xFFF54511);
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.VISIBLE);
            }else if(bean.getDriverAuthStatus().equals("3")){
                tv_carshimingrenzheng2.setText("失效认证");
                tv_carshimingrenzheng2.setTextColor(0xFFF54511);
                tv_carshimingrenzheng.setVisibility(View.GONE);
                tv_carshimingrenzheng2.setVisibility(View.VISIBLE);
                unread_carshimingrenzheng_number.setVisibility(View.VISIBLE);
            }

            // Takes the real-name status from the bean that was just shown.
            userAuthStatus = bean.getUserAuthStatus();

            GlideHelper.showCircleImageSkipMemoryCache(getActivity(), bean.getAvatarUrl(),R.mipmap.default_head_portrait, iv_portrait);
        }

        // Runs after every delivered feed, even one without data, so a refresh can bring a prompt
        // back while isCheckAuth is still true.
        checkAuthState();
    }
    /** 获取个人信息 */
    private void getUserInfo() {
        // The session token is read from shared preferences under "sessionId" and signed into the
        // request parameters by SignUtils.
        String token = new DataManagementCenter(getActivity()).getDataString(DataType.sp, "sessionId");

        HashMap<String, String> map = SignUtils.getParams(null, token);

        // getUser is the view callback that takes in the user info this request asks for.
        getMvpPresenter().getUserInfo("rest/app/v3/user/preview", map);
    }

    /**
     * The prompts work as a decision tree. Real-name "1" with taxi and car type both empty gives a
     * notice. Real-name "1" with car type empty or not "1" prompts for car type, unless taxi is
     * "1" or car type is "0". Real-name "1" with car type "1" does nothing. Real-name "0" does
     * nothing, and any other real-name value, including null, prompts for real-name verification.
     */
    private void checkAuthState() {
        if(!isCheckAuth || bean == null) return;
        String aut = bean.getUserAuthStatus(); //认证状态（0：待审核，1：认证成功，2：认证失败）
        String taxi = bean.getDriverAuthStatus(); //认证状态（0：待审核，1：认证成功，2：认证失败，3：失效）
        String carType = bean.getCarAuthStatus(); //认证状态（0：待审核，1：认证成功，2：认证失败）

        if (!TextUtils.isEmpty(aut) && aut.equals("1")) { // 实名认证成功
            // For example, aut "1" with taxi null and carType "" shows the notice, and its confirm
            // turns off further prompts.
            if (TextUtils.isEmpty(taxi) && TextUtils.isEmpty(carType)) {
                new SweetAlertDialog(getActivity())
                        .setConfirmText("知道了")
                        .setContentText("出租车司机进行出租车认证，网约车司机进行车型认证")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                                isCheckAuth = false;
                            }
                        }).show();
                return;
            } else if (TextUtils.isEmpty(carType) || !carType.equals("1")) { // 车型没有通过
                if ("1".equals(taxi)) { // 出租车通过
                    return;
                }
                if ("0".equals(carType)) { // 正在审核
                    return;
                }
                new SweetAlertDialog(getActivity())
                        .setContentText("您还没有进行车型认证")
                        .setSecondTitleText(null)
                        .setConfirmText("去认证")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Reads bean when the button is tapped, so the newest status is
                                // passed as authStatus.
                                intent = new Intent(getActivity(), VerifyCarTypeActivity.class);
                                intent.putExtra("authStatus", bean.getCarAuthStatus());
                                startActivity(intent);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                isCheckAuth = false;
                            }
                        })
                        .setCancelText("暂时不去")
                        .show();
            }
        } else { // 实名认证没有通过
            // For example, aut null or "2" reaches the dialog below, and aut "0" returns without
            // one.
            if ("0".equals(aut)) { // 正在审核
                return;
            }
            new SweetAlertDialog(getActivity())
                    .setContentText("您还没有进行实名认证")
                    .setSecondTitleText(null)
                    .setConfirmText("去认证")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            intent = new Intent(getActivity(), VerifyRealnameActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            isCheckAuth = false;
                        }
                    })
                    .setCancelText("暂时不去")
                    .show();
        }
    }


    /**
     * These IUserMvpView callbacks have empty bodies, so loading states and messages from the
     * presenter have no visible effect on this page.
     */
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
    public void showMsg(String msg) {

    }

    /**
     * Always reports false to whoever asks.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }

    /**
     * The base-class hooks initTitle and setData are left empty; all setup is done in onCreateView
     * and initView.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    protected void setData() {

    }

    @Override
    public void logout(BaseFeed baseFeed) {

    }

    @Override
    public void succeed(BaseFeed baseFeed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    /**
     * Permissions still missing are requested through the host activity with
     * PERMISSON_REQUESTCODE, and the call is then left to the permission-result path. When nothing
     * is missing, it dials at once.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(getActivity(), needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        }else {
            // 直接拨打电话
            callPhone(PHONE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed if it is not granted or if the system says a rationale should be
        // shown. For example, CALL_PHONE granted and READ_PHONE_STATE denied gives
        // [READ_PHONE_STATE].
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array, from an interrupted request, counts as not granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // For example, {GRANTED, DENIED} returns false at the second entry, while {GRANTED,
        // GRANTED} reaches here and returns true.
        return grantResults.length > 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denial in this request opens the settings dialog; full consent dials right away.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {
                callPhone(PHONE);
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose
        // cancel, which only closes it, or settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限提示");
        builder.setMessage("请到应用设置里为该应用设置拨打电话权限!");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's details screen in system settings, using a package: URI built from
        // getAppProcessName.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }

    /**
     * Scans the running processes for one whose pid matches this process and returns its name, or
     * "" if none matches.
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    private void callPhone(String phone) {
        // ACTION_CALL places the call directly, without the dialer's confirmation step, and needs
        // CALL_PHONE granted. For example, phone 123 becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Returns versionCode as text, or "0" if the package lookup throws.
     */
    public String getVersionCode() {
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            return pi.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Any exception, including a null activity after the fragment is detached, is caught and gives
     * the fallback "1.0.0".
     */
    public String getVersion() {
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }
}
