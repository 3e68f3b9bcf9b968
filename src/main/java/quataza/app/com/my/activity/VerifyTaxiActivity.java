package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;

/**
 * 出租车认证：显示传入的认证状态 authStatus（空-未认证 0-待审核 1-已认证 2-认证失败 3-失效）
 */
public class VerifyTaxiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        TitleView title = findViewById(R.id.title);
        BaseActivity.initTitleBar(this, title, "出租车认证");
        ((TextView) findViewById(R.id.tv_info)).setText("认证状态：" + VerifyCarTypeActivity.statusText(getIntent().getStringExtra("authStatus")));
    }
}
