package quataza.app.com.home.bean;

import java.io.Serializable;

/**
 * 站点费用信息
 */
public class FeiyongInfoBean implements Serializable {
}
