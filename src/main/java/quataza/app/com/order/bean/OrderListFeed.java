/*
 * The order list answer: the common feed fields plus a list of OrderListBean rows, which is null
 * unless set.
 */
package quataza.app.com.order.bean;

import business.com.lib_base.base.BaseFeed;
import java.util.List;

/**
 * 订单列表的返回
 */
public class OrderListFeed extends BaseFeed {
    private List<OrderListBean> data;

    public List<OrderListBean> getData() {
        return data;
    }
}
