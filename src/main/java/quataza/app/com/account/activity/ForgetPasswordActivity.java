/*
 * Runs password reset as three chained server calls: a mobile check, then an SMS code request,
 * then the reset with code and new password. The send-code button only starts the check, and
 * checkMobile chains the code request when the check answers. Each parameter map is signed through
 * SignUtils.getParams before the presenter sends it, and errors show as a toast.
 */
package quataza.app.com.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.presenter.ForgetPasswordPresenter;
import quataza.app.com.account.view.IForgetPasswordMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.util.SignUtils;

/**
 * 找回密码: an SMS code goes to a registered mobile, and the code sets a new password. Then the user
 * is back at the login screen.
 */
@CreatePresenter(ForgetPasswordPresenter.class)
public class ForgetPasswordActivity extends BaseActivity<IForgetPasswordMvpView, ForgetPasswordPresenter> implements IForgetPasswordMvpView, View.OnClickListener {

    private EditText et_mobile;
    private EditText et_code;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, because BaseActivity.onCreate calls
        // initView, whose findViewById calls would otherwise return null.
        setContentView(R.layout.activity_forget_password);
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
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void setData() {
    }

    /**
     * Built fresh on every call from the field's current text, so the code request uses whatever
     * the field holds when the check answer arrives.
     */
    private HashMap<String, String> mobileParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString().trim());
        return map;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_code) {
            HashMap<String, String> check = mobileParams();
            check.put("type", "1");
            getMvpPresenter().checkMobile("rest/app/v3/checkMobile", SignUtils.getParams(check, null));
        } else {
            HashMap<String, String> map = mobileParams();
            map.put("code", et_code.getText().toString().trim());
            // Unlike mobile and code, the password is not trimmed, so leading or trailing spaces
            // stay part of it.
            map.put("password", et_password.getText().toString());
            getMvpPresenter().forgetPassword("rest/app/v3/forgetPassword", SignUtils.getParams(map, null));
        }
    }

    @Override
    public void checkMobile(Feed<CommonFeed> feed) {
        getMvpPresenter().verificationCode("rest/app/v3/sms/code", SignUtils.getParams(mobileParams(), null));
    }

    @Override
    public void getVerificationCode(BaseFeed feed) {
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void succeed(BaseFeed feed) {
        Toast.makeText(this, "密码已重置，请重新登录", Toast.LENGTH_SHORT).show();
        // Finishing returns to the screen underneath, which is LoginActivity when this screen was
        // opened from its link.
        finish();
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
