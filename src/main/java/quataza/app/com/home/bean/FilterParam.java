/*
 * Carries the chosen station filters as strings, one per criterion, with a getter and setter for
 * each so a caller can change single values after construction. The constructor fills twelve of
 * them; isParkingFree is reachable only through its setter and otherwise keeps its default.
 * Nothing here checks or converts any value.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 站点筛选条件："-1" 表示不筛选；certificateLevel 为逗号分隔的等级，"0" 表示示范站
 */
public class FilterParam implements Serializable {

    /**
     * Every criterion is a String, so "-1" and any other code pass through unchanged; no value is
     * validated or parsed here.
     */
    private String vehicleType;
    private String positionType;
    private String isNearToilet;
    private String isNearStore;
    private String isNearRestaurant;
    private String isNearLounge;
    private String isNearCanopy;
    private String isLimitFree;
    private String isJohnson;
    private String operatorDiscountFlag;
    private String drifit;
    /**
     * Held as one joined string, not a list; splitting on or joining with commas is left to the
     * caller.
     */
    private String certificateLevel;

    /**
     * The constructor never sets this field, so it stays "-1" until setIsParkingFree is called
     * with another value.
     */
    private String isParkingFree = "-1";

    /**
     * All twelve parameters are Strings taken by position, so swapping two of them still compiles;
     * the order follows the field declarations above, ending with drifit and certificateLevel.
     */
    public FilterParam(String vehicleType, String positionType, String isNearToilet, String isNearStore, String isNearRestaurant, String isNearLounge, String isNearCanopy, String isLimitFree, String isJohnson, String operatorDiscountFlag, String drifit, String certificateLevel) {
        this.vehicleType = vehicleType;
        this.positionType = positionType;
        this.isNearToilet = isNearToilet;
        this.isNearStore = isNearStore;
        this.isNearRestaurant = isNearRestaurant;
        this.isNearLounge = isNearLounge;
        this.isNearCanopy = isNearCanopy;
        this.isLimitFree = isLimitFree;
        this.isJohnson = isJohnson;
        this.operatorDiscountFlag = operatorDiscountFlag;
        this.drifit = drifit;
        this.certificateLevel = certificateLevel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getIsNearToilet() {
        return isNearToilet;
    }

    public void setIsNearToilet(String isNearToilet) {
        this.isNearToilet = isNearToilet;
    }

    public String getIsNearStore() {
        return isNearStore;
    }

    public void setIsNearStore(String isNearStore) {
        this.isNearStore = isNearStore;
    }

    public String getIsNearRestaurant() {
        return isNearRestaurant;
    }

    public void setIsNearRestaurant(String isNearRestaurant) {
        this.isNearRestaurant = isNearRestaurant;
    }

    public String getIsNearLounge() {
        return isNearLounge;
    }

    public void setIsNearLounge(String isNearLounge) {
        this.isNearLounge = isNearLounge;
    }

    public String getIsNearCanopy() {
        return isNearCanopy;
    }

    public void setIsNearCanopy(String isNearCanopy) {
        this.isNearCanopy = isNearCanopy;
    }

    public String getIsLimitFree() {
        return isLimitFree;
    }

    public void setIsLimitFree(String isLimitFree) {
        this.isLimitFree = isLimitFree;
    }

    public String getIsJohnson() {
        return isJohnson;
    }

    public void setIsJohnson(String isJohnson) {
        this.isJohnson = isJohnson;
    }

    public String getOperatorDiscountFlag() {
        return operatorDiscountFlag;
    }

    public void setOperatorDiscountFlag(String operatorDiscountFlag) {
        this.operatorDiscountFlag = operatorDiscountFlag;
    }

    public String getDrifit() {
        return drifit;
    }

    public void setDrifit(String drifit) {
        this.drifit = drifit;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public String getIsParkingFree() {
        return isParkingFree;
    }

    /**
     * Accepts any string, including null; to drop this filter again a caller passes "-1".
     */
    public void setIsParkingFree(String isParkingFree) {
        this.isParkingFree = isParkingFree;
    }
}
