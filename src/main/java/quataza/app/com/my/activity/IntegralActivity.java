/*
 * Shows the points value passed in the "integral" extra and makes no request. It borrows
 * BaseActivity's static title setup without extending BaseActivity.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;

/**
 * 我的积分：显示传入的积分 integral
 */
public class IntegralActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title and tv_info views are looked up below.
        setContentView(R.layout.activity_my_info);
        TitleView title = findViewById(R.id.title);
        BaseActivity.initTitleBar(this, title, "我的积分");
        ((TextView) findViewById(R.id.tv_info)).setText("当前积分：" + getIntent().getStringExtra("integral"));
    }
}
