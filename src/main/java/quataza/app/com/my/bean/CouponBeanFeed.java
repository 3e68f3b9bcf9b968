/*
 * Adds a coupon list as data to the code and message that BaseFeed carries.
 */
package quataza.app.com.my.bean;

import business.com.lib_base.base.BaseFeed;
import java.util.List;

/**
 * 优惠券列表的返回
 */
public class CouponBeanFeed extends BaseFeed {
    private List<CouponBean> data;

    public List<CouponBean> getData() {
        return data;
    }
}
