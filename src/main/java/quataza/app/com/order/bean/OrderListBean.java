/*
 * One row of the order list: status, order key, operator and station ids, comment flag, station
 * name, paid money, total energy and start time, all strings with getters only.
 */
package quataza.app.com.order.bean;

/**
 * 订单列表的一行
 */
public class OrderListBean {
    /**
     * orderState and isComment are strings, so compare them with equals, not ==.
     */
    private String orderState;
    private String chargeSeq;
    private String operatorId;
    private String stationId;
    private String isComment;
    private String stationName;
    private String paidMoney;
    private String totalElect;
    private String startTime;

    public String getOrderState() {
        return orderState;
    }

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getStationName() {
        return stationName;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public String getTotalElect() {
        return totalElect;
    }

    public String getStartTime() {
        return startTime;
    }
}
