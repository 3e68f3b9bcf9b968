/*
 * Names the three date patterns that DateUtil reads and writes, and getValue returns each one's
 * SimpleDateFormat pattern text.
 */
package business.com.commonutils;

/**
 * 日期格式
 */
public enum DateStyle {
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD("yyyy-MM-dd"),
    MM_DD_CN("MM月dd日");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
