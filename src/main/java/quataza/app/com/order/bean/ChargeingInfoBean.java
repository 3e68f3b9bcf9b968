/*
 * A read-only snapshot of a running charge. ChargeingActivity shows every field except chargeSeq,
 * as plain strings, and adds a minutes suffix to chargeTime.
 */
package quataza.app.com.order.bean;

/**
 * 充电中的实时数据
 */
public class ChargeingInfoBean {
    private String chargeSeq;
    private String stationName;
    private String equipmentId;
    private String startTime;
    private String chargeTime;
    private String elect;
    private String totalMoney;

    public String getChargeSeq() {
        return chargeSeq;
    }

    public String getStationName() {
        return stationName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public String getElect() {
        return elect;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
