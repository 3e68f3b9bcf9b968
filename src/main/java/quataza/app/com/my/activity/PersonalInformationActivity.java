/*
 * Requests the user preview once the screen is set up and fills the nickname, mobile, grade and
 * balance views from the reply, passing the mobile through Tool.maskMobile. Layout and title are
 * constructor values, so a subclass such as the balance screen keeps the request and changes only
 * the view handling by overriding getUser. Errors arrive through showErrorMsg and are shown as a
 * toast.
 */
package quataza.app.com.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import business.com.commonutils.ToastUtil;
import business.com.commonutils.Tool;
import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.view.TitleView;
import business.com.lib_mvp.factory.CreatePresenter;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 个人信息：服务端的昵称、手机号、会员等级和余额
 */
@CreatePresenter(UserPresenter.class)
public class PersonalInformationActivity extends BaseActivity<IUserMvpView, UserPresenter> implements IUserMvpView {

    /**
     * Layout resource and title; the no-argument constructor picks activity_personal_info and
     * "个人信息".
     */
    private final int layoutId;
    private final String titleText;

    public PersonalInformationActivity() {
        this(R.layout.activity_personal_info, "个人信息");
    }

    protected PersonalInformationActivity(int layoutId, String titleText) {
        this.layoutId = layoutId;
        this.titleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the title view exists when the base class's
        // setup reaches initTitle.
        setContentView(layoutId);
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
        String sessionId = new DataManagementCenter(this).getDataString(DataType.sp, "sessionId");
        // A code "0" reply comes back through UserPresenter to getUser.
        getMvpPresenter().getUserInfo("rest/app/v3/user/preview", SignUtils.getParams(null, sessionId));
    }

    @Override
    public void showErrorMsg(String msg, String detail) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
        // UserPresenter never passes a null feed here. Example: grade "3" shows as "L3会员", and the
        // balance is shown as the raw string with no unit.
        UserInfoBean bean = feed.getData();
        ((TextView) findViewById(R.id.tv_nickname)).setText(bean.getNickName());
        ((TextView) findViewById(R.id.tv_mobile)).setText(Tool.maskMobile(bean.getMobile()));
        ((TextView) findViewById(R.id.tv_userGrade)).setText("L" + bean.getUserGrade() + "会员");
        ((TextView) findViewById(R.id.tv_balance)).setText(bean.getBalance());
    }

    @Override
    public void logout(BaseFeed feed) {

    }

    @Override
    public void getFilepath(String filepath) {

    }

    @Override
    public void responseSucceed(Feed feed) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void close() {

    }
}
