package business.com.commonutils.global;

/**
 * 全局常量
 */
public class Constant {
    /** 微信开放平台的 AppID（微信支付） */
    public static final String WXAPPID = "wx_app_id";
}
