package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import android.text.TextUtils;

/**
 * 车型认证：显示传入的认证状态 authStatus（空-未认证 0-待审核 1-已认证 2-认证失败）
 */
public class VerifyCarTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        TitleView title = findViewById(R.id.title);
        BaseActivity.initTitleBar(this, title, "车型认证");
        ((TextView) findViewById(R.id.tv_info)).setText("认证状态：" + statusText(getIntent().getStringExtra("authStatus")));
    }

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
