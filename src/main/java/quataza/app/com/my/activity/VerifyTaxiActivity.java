package quataza.app.com.my.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;

/**
 * 出租车认证：显示传入的认证状态 authStatus（空-未认证 0-待审核 1-已认证 2-认证失败 3-失效）
 */
public class VerifyTaxiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        TitleView title = findViewById(R.id.title);
        title.setTitle("出租车认证");
        title.setTColor(Color.WHITE);
        title.setLeftImageButton(R.mipmap.back);
        title.getLeftTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_info)).setText("认证状态：" + VerifyCarTypeActivity.statusText(getIntent().getStringExtra("authStatus")));
    }
}
