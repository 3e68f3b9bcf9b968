/*
 * Only getters are declared, so app code can read the operator, hotline and facility flags but
 * cannot change them through this class.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 站点服务信息：运营商、客服电话和周边设施（"1" 表示有）
 */
public class ServiceInfoBean implements Serializable {

    private String operatorName;

    private String hotline;

    /**
     * The facility flags stay strings; comparing with "1".equals(...) treats a null flag as absent
     * instead of throwing.
     */
    private String isNearToilet;

    private String isNearRestaurant;

    private String isNearStore;

    private String isNearLounge;

    private String isNearCanopy;

    public String getOperatorName() {
        return operatorName;
    }

    public String getHotline() {
        return hotline;
    }

    public String getIsNearToilet() {
        return isNearToilet;
    }

    public String getIsNearRestaurant() {
        return isNearRestaurant;
    }

    public String getIsNearStore() {
        return isNearStore;
    }

    public String getIsNearLounge() {
        return isNearLounge;
    }

    public String getIsNearCanopy() {
        return isNearCanopy;
    }
}
