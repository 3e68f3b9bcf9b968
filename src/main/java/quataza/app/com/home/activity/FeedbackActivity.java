/*
 * Collects free-text feedback about one charging station and submits it with the operator and
 * station ids taken from the launching intent. The submit button trims the text and rejects an
 * empty result with a toast. Otherwise it passes a map to submit, which signs it with the stored
 * session id and posts it; succeed then reports success and closes the screen. The fields and
 * submit are protected, so a subclass can reuse this flow and add to the request.
 */
package quataza.app.com.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 对充电站的意见反馈（operatorId、stationId）
 */
@CreatePresenter(SiteListPresenter.class)
public class FeedbackActivity extends BaseActivity<ISiteListMvpView, SiteListPresenter> implements ISiteListMvpView {

    protected TitleView title;
    protected EditText edt_content;
    protected String operatorId;
    protected String stationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and fields are bound before super.onCreate, so anything the base class runs
        // during creation already finds them.
        setContentView(R.layout.activity_feedback);
        title = findViewById(R.id.title);
        edt_content = findViewById(R.id.edt_content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        title.setTitle("意见反馈");
    }

    @Override
    protected void initData() {
        // Either id is null if the launcher omitted it, and it is sent as is.
        operatorId = getIntent().getStringExtra("operatorId");
        stationId = getIntent().getStringExtra("stationId");
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty and is rejected.
                String content = edt_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(FeedbackActivity.this, "请输入内容");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("operatorId", operatorId);
                    map.put("stationId", stationId);
                    map.put("content", content);
                    // The request goes through the overridable submit, which lets subclasses add
                    // fields and change the endpoint.
                    submit(map);
                }
            }
        });
    }

    protected void submit(HashMap<String, String> map) {
        getMvpPresenter().commit("rest/app/v3/station/feedback", SignUtils.getParams(map, getSessionId()));
    }

    protected String getSessionId() {
        // Read from DataManagementCenter under DataType.sp on every call rather than cached.
        return new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
    }

    @Override
    protected void setData() {

    }

    @Override
    public void succeed(BaseFeed feed) {
        ToastUtil.showShort(this, "提交成功");
        // Finishing after the toast returns to the caller without setting a result.
        finish();
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void addData(SiteListFeed feed) {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public void close() {

    }
}
