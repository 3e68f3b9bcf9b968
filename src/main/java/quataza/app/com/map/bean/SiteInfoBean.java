/*
 * Holds the details of one station as a Serializable value object: ids, name, distance,
 * availability, parking and price fields, coordinates, a comment score and two label lists. Every
 * value is kept as a String or list exactly as set, with no parsing, defaults or checks, so all
 * fields start null. Its two list properties hold different element types, LablesBean and
 * DemonLablesBean, and are set independently.
 */
package quataza.app.com.map.bean;

import java.io.Serializable;
import java.util.List;

import quataza.app.com.home.bean.DemonLablesBean;
import quataza.app.com.home.bean.LablesBean;

public class SiteInfoBean  implements Serializable{

    private String operatorId;

    private String stationId;

    private String stationName;

    /**
     * Distance, availability counts, fees, prices and the score below are all text, so any
     * arithmetic or comparison first needs parsing by the reader, and null must be expected.
     */
    private String distance;

    private String directAvaliable;

    private String alternatingAvaliable;

    private String parkFee;

    private String position;

    private String totalPrice;

    private String discountTotalPrice;

    /**
     * Held as a String rather than a boolean, so its meaning depends on the text the sender puts
     * in it.
     */
    private String isParkingFree;

    private String specialPurposeDesc;

    private String stationLat;

    private String stationLng;

    private String commentScore;

    /**
     * Because the bean is Serializable, writing it out also writes this list and its elements, so
     * they must be serializable too.
     */
    private List<LablesBean> labels;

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



    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDirectAvaliable() {
        return directAvaliable;
    }

    public void setDirectAvaliable(String directAvaliable) {
        this.directAvaliable = directAvaliable;
    }

    public String getAlternatingAvaliable() {
        return alternatingAvaliable;
    }

    public void setAlternatingAvaliable(String alternatingAvaliable) {
        this.alternatingAvaliable = alternatingAvaliable;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIsParkingFree() {
        return isParkingFree;
    }

    public void setIsParkingFree(String isParkingFree) {
        this.isParkingFree = isParkingFree;
    }

    public String getDiscountTotalPrice() {
        return discountTotalPrice;
    }

    public void setDiscountTotalPrice(String discountTotalPrice) {
        this.discountTotalPrice = discountTotalPrice;
    }

    public String getSpecialPurposeDesc() {
        return specialPurposeDesc;
    }

    public void setSpecialPurposeDesc(String specialPurposeDesc) {
        this.specialPurposeDesc = specialPurposeDesc;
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

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    /**
     * Both accessors hand over the same list reference without copying.
     */
    public List<LablesBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LablesBean> listBean) {
        this.labels = listBean;
    }

    /**
     * Like labels, the list reference is returned and stored as is, so changes through either side
     * are shared.
     */
    public List<DemonLablesBean> getDemonLabels() {
        return demonLabels;
    }

    public void setDemonLabels(List<DemonLablesBean> listBean) {
        this.demonLabels = listBean;
    }



    /**
     * Declared after its accessors; field order does not affect behaviour, and the field stays
     * null until setDemonLabels is called.
     */
    private List<DemonLablesBean> demonLabels;

}
