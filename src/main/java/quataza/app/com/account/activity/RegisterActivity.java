/*
 * Runs registration as a chain of server calls. The mobile check answers in checkMobile, which
 * requests the SMS code. The register call answers in Register, which logs in with the same mobile
 * and password. That login answers in login, which stores the session and opens the main screen
 * through LoginActivity.enterMain. The agreement link fetches a title and text that are shown in a
 * dialog. All parameter maps are signed with SignUtils.getParams, and errors show as toasts.
 */
package quataza.app.com.account.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.presenter.RegisterPresenter;
import quataza.app.com.account.view.IRegisterMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.util.SignUtils;

/**
 * 注册: the mobile is checked before an SMS code is sent to it; after registering with the code the
 * new user is logged in and the main screen opens.
 */
@CreatePresenter(RegisterPresenter.class)
public class RegisterActivity extends BaseActivity<IRegisterMvpView, RegisterPresenter> implements IRegisterMvpView, View.OnClickListener {

    private EditText et_mobile;
    private EditText et_code;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that initView, called from the base onCreate,
        // can find the views.
        setContentView(R.layout.activity_register);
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
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
    }

    @Override
    protected void setData() {
    }

    private HashMap<String, String> mobileParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString().trim());
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                HashMap<String, String> check = mobileParams();
                check.put("type", "0");
                getMvpPresenter().checkMobile("rest/app/v3/checkMobile", SignUtils.getParams(check, null));
                break;
            case R.id.btn_register:
                HashMap<String, String> map = mobileParams();
                map.put("code", et_code.getText().toString().trim());
                map.put("password", et_password.getText().toString());
                getMvpPresenter().register("rest/app/v3/register", SignUtils.getParams(map, null));
                break;
            case R.id.tv_agreement:
                // The agreement request has no parameters of its own, so null is passed in place
                // of the map.
                getMvpPresenter().getAgreement("rest/app/v3/agreement", SignUtils.getParams(null, null));
                break;
        }
    }

    @Override
    public void checkMobile(Feed<CommonFeed> feed) {
        getMvpPresenter().verificationCode("rest/app/v3/sms/code", SignUtils.getParams(mobileParams(), null));
    }

    /**
     * Overrides the empty BaseActivity.succeed, and on this screen it confirms that the SMS code
     * was sent.
     */
    @Override
    public void succeed(BaseFeed feed) {
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Register(BaseFeed feed) {
        // The login rereads mobile and password from the fields rather than reusing the register
        // request, so an edit made while registering changes what is sent.
        HashMap<String, String> map = mobileParams();
        map.put("password", et_password.getText().toString());
        getMvpPresenter().Login("rest/app/v3/login", SignUtils.getParams(map, null));
    }

    @Override
    public void login(Feed<LoginFeed> feed) {
        LoginActivity.enterMain(this, feed);
    }

    @Override
    public void getAgreement(Feed<CommonFeed> feed) {
        // The answer's data must not be null; the dialog's only button just closes it.
        new AlertDialog.Builder(this).setTitle(feed.getData().getTitle()).setMessage(feed.getData().getTips())
                .setPositiveButton("确定", null).show();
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
