/*
 * Reuses the comment list screen with the feedback path, title and empty text. It replaces the row
 * format with three lines: station, content and creation time.
 */
package quataza.app.com.my.activity;

import business.com.lib_mvp.factory.CreatePresenter;

import quataza.app.com.my.bean.RecordBean;
import quataza.app.com.my.presenter.UserPresenter;

/**
 * 意见反馈：当前用户提交的反馈，最新的在前，每条显示站点、内容和时间
 */
@CreatePresenter(UserPresenter.class)
public class FeedbackListActivity extends MyCommentListActivity {

    public FeedbackListActivity() {
        super("意见反馈", "rest/app/v3/user/feedback/list", "暂无反馈");
    }

    @Override
    protected String row(RecordBean bean) {
        return bean.getStationName() + "\n" + bean.getContent() + "\n" + bean.getCreateTime();
    }
}
