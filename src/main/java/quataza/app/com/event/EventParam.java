/*
 * Carries four coupon fields as plain strings, all set once in the constructor and only read
 * afterwards. No field is checked, so null or empty values reach whoever reads the event
 * unchanged.
 */
package quataza.app.com.event;

/**
 * 选好的优惠券，经 EventBus 交给订单支付页：id 为券 id，amount 为抵扣金额（"0" 表示不使用）
 */
public class EventParam {
    private String id;
    private String userCouponId;
    private String couponType;
    private String amount;

    public EventParam(String id, String userCouponId, String couponType, String amount) {
        this.id = id;
        this.userCouponId = userCouponId;
        this.couponType = couponType;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getAmount() {
        return amount;
    }
}
