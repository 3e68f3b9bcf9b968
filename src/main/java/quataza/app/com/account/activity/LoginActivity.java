/*
 * Drives the login screen. The button sends the trimmed mobile and the raw password, signed
 * through SignUtils, to the login path, and two text links open registration and password reset. A
 * successful answer reaches login, which passes it to enterMain. RegisterActivity reuses that
 * static method after its own automatic login. Errors come back through showErrorMsg as a toast.
 */
package quataza.app.com.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.LoginPresenter;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.main.MainActivity;
import quataza.app.com.util.SignUtils;

/**
 * 登录: mobile and password. On success the session is stored as "sessionId" and the main screen
 * opens in a new task, since this screen is started with the task cleared.
 */
@CreatePresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<ILoginMvpView, LoginPresenter> implements ILoginMvpView, View.OnClickListener {

    private EditText et_mobile;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes in before super.onCreate, because the base onCreate runs initView, which
        // looks up these views.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", et_mobile.getText().toString().trim());
                map.put("password", et_password.getText().toString());
                getMvpPresenter().Login("rest/app/v3/login", SignUtils.getParams(map, null));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public void login(Feed<LoginFeed> feed) {
        enterMain(this, feed);
    }

    /**
     * Stores the session of a login answer and opens the main screen in a new task.
     */
    static void enterMain(android.app.Activity activity, Feed<LoginFeed> feed) {
        // The session is stored before the screen switch, so MainActivity can already read it. A
        // feed whose data is null throws here, before any navigation happens.
        new DataManagementCenter(activity).addData(DataType.sp, "sessionId", feed.getData().getSessionId());
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every screen in the task, so Back from the
        // main screen cannot return to login or registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void responseSucceed(Feed feed) {
    }

    @Override
    public void close() {
    }
}
