/*
 * Submits a real name and ID card number for verification and closes the screen once the server
 * answers with code "0". Subclasses reuse onCreate, succeed and showErrorMsg, and replace the
 * layout through layoutId and the form through initView.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.presenter.VerifyPresenter;
import quataza.app.com.account.view.IVerifyMvpView;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.util.SignUtils;

/**
 * 实名认证：提交姓名和身份证号，提交后状态为待审核
 */
@CreatePresenter(VerifyPresenter.class)
public class VerifyRealnameActivity extends BaseActivity<IVerifyMvpView, VerifyPresenter> implements IVerifyMvpView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layoutId is called before super.onCreate, so a subclass override chooses the layout
        // before the base class's setup looks up any view.
        setContentView(layoutId());
        super.onCreate(savedInstanceState);
    }

    /** 页面布局：车型认证和出租车认证换成各自的表单 */
    protected int layoutId() {
        // This is the default form; VerifyCarTypeActivity overrides it with activity_verify_form.
        return R.layout.activity_verify_realname;
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, "实名认证");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sessionId = new DataManagementCenter(VerifyRealnameActivity.this).getDataString(DataType.sp, "sessionId");
                HashMap<String, String> map = new HashMap<>();
                map.put("realName", ((EditText) findViewById(R.id.et_realName)).getText().toString().trim());
                map.put("idCard", ((EditText) findViewById(R.id.et_idCard)).getText().toString().trim());
                getMvpPresenter().verifyUser("rest/app/v3/user/verifyRealname", SignUtils.getParams(map, sessionId));
            }
        });
    }

    @Override
    protected void setData() {

    }

    /** VerifyPresenter hands over every answer, so the code is checked here. */
    @Override
    public void succeed(BaseFeed feed) {
        // The message is shown whatever the code. Only code "0" closes the screen, so after any
        // other answer the form stays open for correction.
        ToastUtil.showShort(this, feed.getMsg());
        if ("0".equals(feed.getCode())) {
            finish();
        }
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        // Unlike the user screens, this shows detail rather than msg, and shows nothing when
        // detail is empty.
        if (!TextUtils.isEmpty(detail)) {
            ToastUtil.showShort(this, detail);
        }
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
