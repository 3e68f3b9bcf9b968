/*
 * Plain holder for the data part of the shared endpoints. Each answer fills only the fields it
 * concerns, so the rest may stay null. All values, balance and discount included, are kept as
 * strings and exposed through getters only.
 */
package quataza.app.com.common.bean;

/**
 * 通用接口返回的数据（版本更新、提示信息、订单检查、支付下单）
 */
public class CommonFeed {
    private String tips;
    private String title;
    private String chargeSeq;
    private String updateUrl;
    private String discount;
    private String balance;
    private String orderNo;
    private String orderInfo;

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBalance() {
        return balance;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
