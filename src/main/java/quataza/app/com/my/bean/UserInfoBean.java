/*
 * Read-only user profile that holds every value, even balance and grade, as a string. The personal
 * info screens show nickName, mobile, grade and balance directly, and the three auth status fields
 * use the codes in the class comment.
 */
package quataza.app.com.my.bean;

/**
 * 个人信息，认证状态：空-未认证 0-待审核 1-已认证 2-认证失败 3-失效
 */
public class UserInfoBean {
    private String nickName;
    private String mobile;
    /**
     * Shown verbatim by both the personal info and balance screens.
     */
    private String balance;
    private String integral;
    private String couponNum;
    private String userGrade;
    private String userAuthStatus;
    private String carAuthStatus;
    private String driverAuthStatus;
    private String avatarUrl;

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBalance() {
        return balance;
    }

    public String getIntegral() {
        return integral;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public String getUserAuthStatus() {
        return userAuthStatus;
    }

    public String getCarAuthStatus() {
        return carAuthStatus;
    }

    public String getDriverAuthStatus() {
        return driverAuthStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
