/*
 * Holds one map entry's station and operator ids, coordinates, availability and aggregate values,
 * plus a selection flag, as a Serializable value object. Every field starts as null or false and
 * changes only through its setter; nothing is validated or derived.
 */
package quataza.app.com.map.bean;

import java.io.Serializable;

public class MapInfoBean  implements Serializable {

    private String Id;

    /**
     * The only non-String field; the rest, including the counts and the aggregate flag, are kept
     * as text exactly as set.
     */
    private boolean isSelected;

    private String operatorId;
    private String stationId;

    private String connectorAvaliable;

    private String isAggregate;

    private String totalStationQty;


    public String getId() {
        return Id;
    }

    /**
     * The parameter is written to the capitalised field Id, which getId returns.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getConnectorAvaliable() {
        return connectorAvaliable;
    }

    public void setConnectorAvaliable(String connectorAvaliable) {
        this.connectorAvaliable = connectorAvaliable;
    }

    public String getIsAggregate() {
        return isAggregate;
    }

    public void setIsAggregate(String isAggregate) {
        this.isAggregate = isAggregate;
    }

    public String getTotalStationQty() {
        return totalStationQty;
    }

    public void setTotalStationQty(String totalStationQty) {
        this.totalStationQty = totalStationQty;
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

    /**
     * Coordinates are Strings, so parsing them to numbers and handling null or malformed text is
     * left to whoever reads them.
     */
    private String stationLat;

    private String stationLng;
}
