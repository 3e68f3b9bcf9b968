package quataza.app.com.my.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import business.com.lib_base.view.TitleView;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;

/**
 * 我的评价
 */
public class MyCommentListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        TitleView title = findViewById(R.id.title);
        BaseActivity.initTitleBar(this, title, "我的评价");
    }
}
