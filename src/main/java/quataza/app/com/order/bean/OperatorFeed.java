package quataza.app.com.order.bean;

import business.com.lib_base.base.BaseFeed;

/**
 * 充电运营商列表的返回
 */
public class OperatorFeed extends BaseFeed {
}
