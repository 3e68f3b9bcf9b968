/*
 * Tells whether a string is null or has no characters; a string of only spaces counts as not
 * empty.
 */
package business.com.commonutils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
