/*
 * Carries one coupon as strings, readable through getters only. The adapter shows amount and
 * minConsume verbatim, so any number formatting comes from the server.
 */
package quataza.app.com.my.bean;

/**
 * 优惠券：满 minConsume 元减 amount 元
 */
public class CouponBean {
    private String couponId;
    private String userCouponId;
    private String couponType;
    private String name;
    private String amount;
    private String minConsume;
    private String validEnd;

    public String getCouponId() {
        return couponId;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getMinConsume() {
        return minConsume;
    }

    public String getValidEnd() {
        return validEnd;
    }
}
