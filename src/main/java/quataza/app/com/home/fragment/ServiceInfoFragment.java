/*
 * Shows a station's operator name, hotline and nearby facilities, and lets the user call the
 * hotline or open the feedback screen. Either setParmData or setData triggers getData, which signs
 * the operator and station ids with the stored session id and asks the presenter for the service
 * info. succeed stores the reply in bean, and onRefreshView fills the views from it. Tapping the
 * hotline opens a confirm dialog. Above API 22 the call waits on a runtime permission request,
 * whose result either dials or offers a shortcut to the app's settings. bean is the shared state
 * that every dialing path reads.
 */
package quataza.app.com.home.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.sweetalert.SweetAlertDialog;
import business.com.lib_mvp.factory.CreatePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseFragment;
import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.activity.FeedbackActivity;
import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 服务信息的Fragment
 */
@CreatePresenter(SiteListPresenter.class)
public class ServiceInfoFragment extends BaseFragment<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView {
    /**
     * These fields are package-private so the generated ViewBinder can assign them; they stay null
     * until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_tell_value)
    TextView tv_tell_value;
    @Bind(R.id.rl_weishengjian)
    RelativeLayout rl_weishengjian;
    @Bind(R.id.rl_cangting)
    RelativeLayout rl_cangting;
    @Bind(R.id.rl_bianlidain)
    RelativeLayout rl_bianlidain;
    @Bind(R.id.rl_xiuxishi)
    RelativeLayout rl_xiuxishi;
    @Bind(R.id.rl_yupeng)
    RelativeLayout rl_yupeng;
    @Bind(R.id.ll_headmemu)
    LinearLayout ll_headmemu;
    @Bind(R.id.tv_null)
    TextView tv_null;

    /**
     * Set only by setParmData; sent with the service info request and passed on to the feedback
     * screen.
     */
    private String stationId;
    private String operatorId;
    /**
     * Only ever set to 0, and succeed acts only when it is 0, so every reply is treated as service
     * info.
     */
    private int netType = 0;
    /**
     * Null until the first successful reply; the hotline click and onRefreshView both check for
     * this.
     */
    private ServiceInfoBean bean;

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
        // rootView is assigned before super.onCreateView is called, and the views are bound
        // against that same inflated layout afterwards.
        rootView = inflater.inflate(R.layout.fragment_serviceinfo, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {

    }

    /**
     * Stores both ids and fetches at once, so each new station triggers a fresh request.
     */
    public void setParmData(String operatorId, String stationId) {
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
     * The payload is cast to ServiceInfoBean, so a reply carrying another data type throws
     * ClassCastException here.
     */
    @Override
    public void succeed(BaseFeed feed) {
        if (netType == 0) {
            bean = (ServiceInfoBean) ((Feed) feed).getData();
            onRefreshView();
        }
    }


    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Re-requests with whatever ids setParmData last stored.
     */
    @Override
    protected void setData() {
        getData();
    }

    private void getData() {
        netType = 0;
        DataManagementCenter dataCenter = new DataManagementCenter(getActivity());
        // The session id is read from the data center under the key "sessionId" and is handed to
        // SignUtils along with the parameters.
        String sessionId = dataCenter.getDataString(DataType.sp, "sessionId");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("operatorId", operatorId);
        map.put("stationId", stationId);
        // The presenter reports back through succeed, and from there onRefreshView runs.
        getMvpPresenter().getServiceInfo("rest/app/v3/station/serviceInfo", SignUtils.getParams(map, sessionId));
    }

    private void onRefreshView() {
        if (bean != null) {
            tv_name.setText(bean.getOperatorName());
            tv_tell_value.setText(bean.getHotline());
            // Becomes true if any of the five facility flags equals "1"; it decides between the
            // facility menu and the empty notice.
            boolean hasFacility = false;
            // An empty or null flag hides the row, just like any value other than "1".
            if (TextUtils.isEmpty(bean.getIsNearToilet())) {
                rl_weishengjian.setVisibility(View.GONE);
            } else {
                if (bean.getIsNearToilet().equals("1")) {//有卫生间
                    rl_weishengjian.setVisibility(View.VISIBLE);
                    hasFacility = true;
                } else {
                    rl_weishengjian.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(bean.getIsNearRestaurant())) {
                rl_cangting.setVisibility(View.GONE);
            } else {
                if (bean.getIsNearRestaurant().equals("1")) {//有餐厅
                    rl_cangting.setVisibility(View.VISIBLE);
                    hasFacility = true;
                } else {
                    rl_cangting.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(bean.getIsNearStore())) {
                rl_bianlidain.setVisibility(View.GONE);
            } else {
                if (bean.getIsNearStore().equals("1")) {//有便利店
                    rl_bianlidain.setVisibility(View.VISIBLE);
                    hasFacility = true;
                } else {
                    rl_bianlidain.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(bean.getIsNearLounge())) {
                rl_xiuxishi.setVisibility(View.GONE);
            } else {
                if (bean.getIsNearLounge().equals("1")) {//有休息室
                    rl_xiuxishi.setVisibility(View.VISIBLE);
                    hasFacility = true;
                } else {
                    rl_xiuxishi.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(bean.getIsNearCanopy())) {
                rl_yupeng.setVisibility(View.GONE);
            } else {
                if (bean.getIsNearCanopy().equals("1")) {//有雨棚
                    rl_yupeng.setVisibility(View.VISIBLE);
                    hasFacility = true;
                } else {
                    rl_yupeng.setVisibility(View.GONE);
                }
            }
            // Example: toilet "1" and the other four "0" or empty leave only the toilet row
            // visible, show ll_headmemu and hide tv_null. If all five are "0", the menu is hidden
            // and tv_null is shown instead.
            if (!hasFacility) {
                ll_headmemu.setVisibility(View.GONE);
                tv_null.setVisibility(View.VISIBLE);

            } else {
                ll_headmemu.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler serves both bound views, and the branch is chosen by view id.
     */
    @OnClick({R.id.tv_tell_value, R.id.rl_fankui})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fankui://意见反馈
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("operatorId", operatorId);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;
            case R.id.tv_tell_value:
                // Nothing to call until the service info has arrived.
                if (bean == null) {
                    break;
                }
                // The dialog shows the hotline number. Confirm closes it with an animation and
                // then starts the call path, while cancel just closes it.
                new SweetAlertDialog(getActivity())
                        .setTitleText(null)
                        .setContentText(bean.getHotline())
                        .setSecondTitleText(null)
                        .setConfirmText("呼叫")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                phone = bean.getHotline();
                                // LOLLIPOP_MR1 is API 22, so from API 23 on the runtime
                                // permissions are checked before dialing; older versions dial
                                // straight away.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    checkPermissions(needPermissions);
                                } else {
                                    callPhone(bean.getHotline());
                                }
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        }).setCancelText("取消")
                        .show();
                break;
        }
    }

    /**
     * The same code is matched in onRequestPermissionsResult to recognise this fragment's request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Both permissions are requested together, and verifyPermissions needs every requested one
     * granted. Denying only READ_PHONE_STATE therefore still stops the call.
     */
    protected String[] needPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,};

    private boolean isNeedCheck = true;

    private String phone = "";



    /**
     * Requests only the permissions that findDeniedPermissions lists. When that list is empty, it
     * dials at once.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            // This is the Fragment's requestPermissions, so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            callPhone(bean.getHotline());
        }
    }

    private List<String> findDeniedPermissions(String[] permission) {
        List<String> needRequestPermissonList = new ArrayList<String>();

        for (String perm : permission) {
            // A permission is listed when it is not granted, or when the system says a rationale
            // should be shown for it.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * An empty grantResults array, from an interrupted request, yields false.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Example: results {GRANTED, DENIED} return false at the second entry, while {GRANTED,
        // GRANTED} reach the length check and return true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {
                // Dials the hotline from bean, the same number the dialog displayed.
                callPhone(bean.getHotline());
            }

        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user has to choose cancel,
     * which only closes it, or settings.
     */
    private void showMissingPermissionDialog() {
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
     * Opens the system details screen for this app, identified by a "package:" URI, where the
     * phone permission can be granted by hand.
     */
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getAppProcessName(getActivity())));
        startActivity(intent);
    }

    /**
     * Scans the running processes for the one with this process's pid and returns its name, which
     * for the main process is the package name. It returns an empty string when none matches.
     */
    public static String getAppProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * ACTION_CALL dials without a further confirmation step and needs CALL_PHONE granted; without
     * it, startActivity throws a SecurityException.
     */
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }
}
