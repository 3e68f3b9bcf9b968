package quataza.app.com.event;

/**
 * 选好的优惠券，经 EventBus 交给订单支付页：id 为券 id，name 为抵扣金额（"0" 表示不使用）
 */
public class EventParam {
    private String id;
    private String userCouponId;
    private String couponType;
    private String name;

    public EventParam(String id, String userCouponId, String couponType, String name) {
        this.id = id;
        this.userCouponId = userCouponId;
        this.couponType = couponType;
        this.name = name;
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

    public String getName() {
        return name;
    }
}
