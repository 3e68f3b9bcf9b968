/*
 * Masks the middle digits of a phone number for display.
 */
package business.com.commonutils;

/**
 * 显示用的格式化
 */
public class Tool {

    /** 手机号中间四位显示为 *，如 138****5678 */
    public static String maskMobile(String mobile) {
        // Null or fewer than 11 characters comes back unchanged; longer strings keep every
        // character from index 7 on.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
