/*
 * Reuses the personal-information screen with a smaller layout and its own title. The inherited
 * setData still requests the user preview, and only getUser is replaced, so the reply fills
 * tv_info alone.
 */
package quataza.app.com.my.activity;

import android.widget.TextView;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.factory.CreatePresenter;

import quataza.app.com.R;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.presenter.UserPresenter;

/**
 * 我的余额：服务端的账户余额
 */
@CreatePresenter(UserPresenter.class)
public class BalanceActivity extends PersonalInformationActivity {

    public BalanceActivity() {
        super(R.layout.activity_my_info, "我的余额");
    }

    @Override
    public void getUser(Feed<UserInfoBean> feed) {
        ((TextView) findViewById(R.id.tv_info)).setText("账户余额(元)：" + feed.getData().getBalance());
    }
}
