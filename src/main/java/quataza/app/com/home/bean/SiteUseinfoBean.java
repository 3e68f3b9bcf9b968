/*
 * Hour and count are both kept as strings, so any numeric use must parse them first.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 某一小时的充电次数
 */
public class SiteUseinfoBean implements Serializable {

    private String hour;

    private String times;

    public String getHour() {
        return hour;
    }

    public String getTimes() {
        return times;
    }
}
