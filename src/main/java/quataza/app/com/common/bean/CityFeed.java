package quataza.app.com.common.bean;

import business.com.lib_base.base.BaseFeed;

/**
 * 城市列表接口返回
 */
public class CityFeed extends BaseFeed {
}
