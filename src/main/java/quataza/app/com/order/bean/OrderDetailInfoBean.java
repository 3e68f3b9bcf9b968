/*
 * Holds one order's details as strings: station and pile, order key, start time, energy and the
 * money parts. Only getters exist, so the values are fixed by whatever builds the object.
 */
package quataza.app.com.order.bean;

/**
 * 订单详情，金额均为数字字符串
 */
public class OrderDetailInfoBean {
    /**
     * Not displayed by OrderDetailActivity.
     */
    private String balanceMoney;
    private String stationName;
    private String equipmentId;
    private String chargeSeq;
    private String startTime;
    private String totalMoney;
    private String chargingFee;
    private String elect;
    private String serviceMoney;
    /**
     * Neither this field nor operatorDiscountMoney is displayed by OrderDetailActivity.
     */
    private String taxiDiscountMoney;
    private String operatorDiscountMoney;

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public String getStationName() {
        return stationName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getChargingFee() {
        return chargingFee;
    }

    public String getElect() {
        return elect;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getTaxiDiscountMoney() {
        return taxiDiscountMoney;
    }

    public String getOperatorDiscountMoney() {
        return operatorDiscountMoney;
    }
}
