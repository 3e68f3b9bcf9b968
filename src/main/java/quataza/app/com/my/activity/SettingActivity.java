/*
 * Offers a logout button that sends the logout request with the stored sessionId. On a code "0"
 * reply, UserPresenter calls logout, which clears the stored sessionId and restarts at the login
 * screen in a fresh task. Any other reply, or a network failure, only shows a toast and leaves the
 * stored sessionId in place.
 */
package quataza.app.com.my.activity;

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

import quataza.app.com.R;
import quataza.app.com.account.activity.LoginActivity;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 设置：退出登录后清除 sessionId 并回到登录页
 */
@CreatePresenter(UserPresenter.class)
public class SettingActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so btn_logout can be found when the base
        // class's setup calls initView.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sessionId is read at click time, so the request uses whatever value is
                // stored at that moment.
                String sessionId = new DataManagementCenter(SettingActivity.this).getDataString(DataType.sp, "sessionId");
                getMvpPresenter().logout("rest/app/v3/user/logout", SignUtils.getParams(null, sessionId));
            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void logout(BaseFeed feed) {
        // The stored sessionId is cleared before leaving, so any screen that reads it later gets
        // the empty value instead of the old session.
        new DataManagementCenter(this).addData(DataType.sp, "sessionId", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }
}
