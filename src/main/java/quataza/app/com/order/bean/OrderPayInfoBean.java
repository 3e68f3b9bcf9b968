/*
 * The result of ending a charge: the order key, which ChargeingActivity forwards to the pay
 * screen, and the total money.
 */
package quataza.app.com.order.bean;

/**
 * 停止充电的结果：待支付的订单
 */
public class OrderPayInfoBean {
    private String chargeSeq;
    private String totalMoney;

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
