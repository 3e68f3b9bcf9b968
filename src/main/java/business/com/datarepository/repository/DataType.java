package business.com.datarepository.repository;

/**
 * 数据来源
 */
public enum DataType {
    /** SharedPreferences */
    sp
}
