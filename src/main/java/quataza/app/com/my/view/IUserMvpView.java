/*
 * Callback contract for user screens: a presenter reports user info, a logout result and a file
 * path back through these methods.
 */
package quataza.app.com.my.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.BaseMvpView;

import quataza.app.com.my.bean.UserInfoBean;

/**
 * 用户相关页面：个人信息、退出登录、头像文件
 */
public interface IUserMvpView extends BaseMvpView {

    void getUser(Feed<UserInfoBean> feed);

    void logout(BaseFeed feed);

    void getFilepath(String filepath);
}
