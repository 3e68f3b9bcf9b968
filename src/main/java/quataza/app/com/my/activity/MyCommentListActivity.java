/*
 * Requests a list of records for the current session and shows one text row per record, or the
 * empty-state label when none come back. Subclasses change the screen through the constructor's
 * title, path and empty text and by overriding row. UserPresenter sends a code "0" reply to
 * responseSucceed and anything else to showErrorMsg.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.RecordBean;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 我的评价：当前用户发表的评价，最新的在前，每条显示站点、评分和内容
 */
@CreatePresenter(UserPresenter.class)
public class MyCommentListActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView {

    /**
     * Title, request path and empty-state text are fixed at construction; the public constructor
     * supplies the comment-list values.
     */
    private final String titleText;
    private final String path;
    private final String emptyText;

    public MyCommentListActivity() {
        this("我的评价", "rest/app/v3/user/comment/list", "暂无评价");
    }

    protected MyCommentListActivity(String titleText, String path, String emptyText) {
        this.titleText = titleText;
        this.path = path;
        this.emptyText = emptyText;
    }

    /** 列表中的一行 */
    protected String row(RecordBean bean) {
        // Example: station "A", score "5" and content "好" give "A  5分" on the first line and "好"
        // on the second.
        return bean.getStationName() + "  " + bean.getScore() + "分\n" + bean.getContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes in before super.onCreate, so the title and list views are in place
        // before the base class's setup looks them up.
        setContentView(R.layout.activity_record_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        TitleView title = findViewById(R.id.title);
        initTitleBar(this, title, titleText);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {
        // The sessionId is read from stored data on every request rather than kept in a field.
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        getMvpPresenter().getRecordList(path, SignUtils.getParams(null, sessionId));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void responseSucceed(Feed feed) {
        List<String> rows = new ArrayList<>();
        // The unchecked cast holds because getRecordList is the only request this screen sends,
        // and UserPresenter passes its Feed of List of RecordBean unchanged.
        for (RecordBean bean : ((Feed<List<RecordBean>>) feed).getData()) {
            rows.add(row(bean));
        }
        TextView empty = findViewById(R.id.tv_empty);
        empty.setText(emptyText);
        ListView list = findViewById(R.id.lv_records);
        // When there are no rows, the ListView hides itself and shows tv_empty with the chosen
        // empty text.
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        // Only non-empty messages are shown; from UserPresenter, msg and detail are the same
        // string.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {

    }

    @Override
    public void logout(BaseFeed feed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }
}
