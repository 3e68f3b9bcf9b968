/*
 * Holds the pile details found by a lookup: id, station name, and the per-unit electricity and
 * service fees. All are strings that ScanActivity shows unchanged.
 */
package quataza.app.com.order.bean;

/**
 * 扫码后查到的充电桩信息
 */
public class ChargeInfoBean {
    private String equipmentId;
    private String stationName;
    private String electricityFee;
    private String serviceFee;

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }
}
