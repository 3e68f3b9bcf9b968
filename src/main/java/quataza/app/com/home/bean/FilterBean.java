/*
 * One option in a selectable list: an integer id, a display name and a selected flag that can be
 * changed.
 */
package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 筛选弹窗中的一个选项
 */
public class FilterBean implements Serializable {

    private int cityid;

    private String cityname;

    /**
     * Starts false, so every new option is unselected until setSelected(true) is called.
     */
    private boolean isSelected;

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
