/*
 * Holds only a label name; SiteAdapter appends each one to a station's labels line.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 站点标签
 */
public class LablesBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
