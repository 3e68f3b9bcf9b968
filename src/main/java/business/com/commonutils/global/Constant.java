package business.com.commonutils.global;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.lib_base.R;

/**
 * 全局常量
 */
public class Constant {
    /** 微信开放平台的 AppID（微信支付），取自设置 wx_app_id；应用启动（App）后可用 */
    public static final String WXAPPID = DataManagementCenter.mAppContext.getString(R.string.wx_app_id);
}
