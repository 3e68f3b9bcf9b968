package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;

/**
 * 意见反馈
 */
public class FeedbackListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        TitleView title = findViewById(R.id.title);
        BaseActivity.initTitleBar(this, title, "意见反馈");
    }
}
