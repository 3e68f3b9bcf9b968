/*
 * Converts a date string from one DateStyle pattern to another. It tries each pattern in turn as
 * the input format and reformats the first strict match that covers the whole string.
 */
package business.com.commonutils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换
 */
public class DateUtil {

    /** 把任一 DateStyle 格式的日期字符串转成 style 格式，无法识别时返回 null */
    public static String reformatDate(String date, DateStyle style) {
        if (date == null) {
            return null;
        }
        for (DateStyle from : DateStyle.values()) {
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat format = new SimpleDateFormat(from.getValue(), Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over into the next year.
            format.setLenient(false);
            Date d = format.parse(date, pos);
            // A prefix match is not accepted: for "2020-01-02x" the yyyy-MM-dd pattern stops at
            // index 10 of 11, so the method goes on and returns null.
            if (d != null && pos.getIndex() == date.length()) {
                return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(d);
            }
        }
        return null;
    }
}
