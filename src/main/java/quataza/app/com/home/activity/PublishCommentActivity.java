/*
 * Reuses the feedback screen to post a station review. It adds the order id and a star score to
 * the same request map and sends it to the comment endpoint instead. The score tracks the star
 * widget, and success is reported back to the caller as an activity result.
 */
package quataza.app.com.home.activity;

import android.content.Intent;
import android.view.View;

import business.com.commonutils.ToastUtil;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.HashMap;

import quataza.app.com.R;
import quataza.app.com.home.presenter.SiteListPresenter;
import quataza.app.com.util.SignUtils;
import quataza.app.com.view.StarLayout;

/**
 * 订单完成后评价充电站（operatorId、stationId、orderId）：评分加内容，保存后以 is_save="1" 返回
 */
@CreatePresenter(SiteListPresenter.class)
public class PublishCommentActivity extends FeedbackActivity {

    private String orderId;
    /**
     * Defaults to five stars. This is the value shown initially and the one submitted if the user
     * never taps the stars.
     */
    private int score = 5;

    @Override
    protected void initTitle() {
        title.setTitle("发表评价");
    }

    @Override
    protected void initData() {
        // The parent runs first, so operatorId and stationId are also read.
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initView() {
        // The parent wires the submit button, including the empty-text check; this override only
        // adds the hint and the stars.
        super.initView();
        edt_content.setHint("说说您的充电体验");
        StarLayout star = findViewById(R.id.star);
        star.setVisibility(View.VISIBLE);
        star.setStarNumber(String.valueOf(score), 0, false);
        star.starOnclickListener(new StarLayout.IStarOnclick() {
            @Override
            public void starNumber(int number) {
                score = number;
            }
        });
    }

    @Override
    protected void submit(HashMap<String, String> map) {
        // Adds to the map built by the parent's click handler, which already holds operatorId,
        // stationId and content.
        map.put("orderId", orderId);
        map.put("score", String.valueOf(score));
        getMvpPresenter().commit("rest/app/v3/station/comment", SignUtils.getParams(map, getSessionId()));
    }

    @Override
    public void succeed(BaseFeed feed) {
        ToastUtil.showShort(this, "评价成功");
        Intent intent = new Intent();
        intent.putExtra("is_save", "1");
        setResult(RESULT_OK, intent);
        finish();
    }
}
