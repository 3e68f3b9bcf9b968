/*
 * Shows the verification status passed in "authStatus" and, unless the status is "1", lets the
 * user submit one text value. The constructor fixes the title, request path, parameter key and
 * hint, so the taxi screen reuses everything here with its own values. It keeps
 * VerifyRealnameActivity's onCreate, succeed and showErrorMsg, and changes only the layout, title
 * and form.
 */
package quataza.app.com.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.account.presenter.VerifyPresenter;
import quataza.app.com.util.SignUtils;

/**
 * 车型认证：显示传入的认证状态 authStatus（空-未认证 0-待审核 1-已认证 2-认证失败）；
 * 未认证或认证失败时提交车牌号，提交后状态为待审核
 */
@CreatePresenter(VerifyPresenter.class)
public class VerifyCarTypeActivity extends VerifyRealnameActivity {

    /**
     * Screen title, request path, the key the input is sent under, and the hint, which is also the
     * toast shown for empty input.
     */
    private final String titleText;
    private final String path;
    private final String field;
    private final String hint;

    public VerifyCarTypeActivity() {
        this("车型认证", "rest/app/v3/user/verifyCarType", "plateNumber", "请输入车牌号");
    }

    protected VerifyCarTypeActivity(String titleText, String path, String field, String hint) {
        this.titleText = titleText;
        this.path = path;
        this.field = field;
        this.hint = hint;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_verify_form;
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, titleText);
    }

    @Override
    protected void initView() {
        String authStatus = getIntent().getStringExtra("authStatus");
        ((TextView) findViewById(R.id.tv_info)).setText("认证状态：" + statusText(authStatus));
        final EditText value = findViewById(R.id.et_value);
        value.setHint(hint);
        // Status "1" hides both the input and the submit button, so nothing can be submitted; the
        // listener below is still attached.
        if ("1".equals(authStatus)) {
            value.setVisibility(View.GONE);
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = value.getText().toString().trim();
                // The input is trimmed first, so "  " becomes empty: the hint is shown as a toast
                // and no request is sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort(VerifyCarTypeActivity.this, hint);
                    return;
                }
                String sessionId = new DataManagementCenter(VerifyCarTypeActivity.this).getDataString(DataType.sp, "sessionId");
                HashMap<String, String> map = new HashMap<>();
                // The value goes under the field key, such as plateNumber for car type or
                // certificateNo for taxi, and the map is then passed with the sessionId to
                // SignUtils.getParams.
                map.put(field, text);
                getMvpPresenter().verifyUser(path, SignUtils.getParams(map, sessionId));
            }
        });
    }

    /**
     * Maps status codes to labels. Null or empty gives "未认证", "0" to "3" give fixed labels, and
     * any other value, such as "5", is shown as received.
     */
    static String statusText(String authStatus) {
        if (TextUtils.isEmpty(authStatus)) {
            return "未认证";
        }
        switch (authStatus) {
            case "0":
                return "待审核";
            case "1":
                return "已认证";
            case "2":
                return "认证失败";
            case "3":
                return "失效认证";
            default:
                return authStatus;
        }
    }
}
