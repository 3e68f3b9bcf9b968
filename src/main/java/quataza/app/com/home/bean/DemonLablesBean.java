/*
 * Holds only a label name; SiteAdapter appends it after a station's other labels.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 示范站标签
 */
public class DemonLablesBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
