/*
 * Holds one search result as strings plus an int type, and is Serializable so it can be put in an
 * Intent or Bundle. Only name, address, coordinates and type have setters; operatorId and
 * stationId have getters only.
 */
package quataza.app.com.map.bean;

import java.io.Serializable;

/**
 * 搜索结果中的一条：type 0 为后台充电站，type 1 为地图上的地点
 */
public class StationInfoBean implements Serializable {

    private String operatorId;

    private String stationId;

    private String stationName;

    private String address;

    /**
     * Coordinates are kept as strings, so they must be parsed before any numeric use; a null or
     * malformed value fails at that parse, not here.
     */
    private String stationLat;

    private String stationLng;

    private int type;

    public String getOperatorId() {
        return operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getStationLng() {
        return stationLng;
    }

    public void setStationLng(String stationLng) {
        this.stationLng = stationLng;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
