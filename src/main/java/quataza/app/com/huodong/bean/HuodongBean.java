/*
 * Only getters are declared, so app code can read title, summary and url but not change them;
 * HuodongFeed holds a list of these.
 */
package quataza.app.com.huodong.bean;

import java.io.Serializable;

/**
 * One activity article: its title, a short summary and the page that shows it.
 */
public class HuodongBean implements Serializable {

    private String title;
    private String summary;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
