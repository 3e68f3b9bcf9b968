/*
 * Declares what every data source must provide: paged loading, plus key-value put, typed reads,
 * removal and clearing. SPDataRepository implements it on SharedPreferences.
 */
package business.com.datarepository.contract;

/**
 * 数据仓库数据源
 */
public abstract class IDatarepository {

    public abstract void getData(int page, boolean isfrist);

    public abstract void put(String key, Object object);

    public abstract Object get(String key, Object defvalue);

    public abstract void addData(String key, Object object);

    public abstract String getDataString(String key);

    public abstract boolean getDataBoolean(String key);

    public abstract void clearData();

    public abstract void remove(String key);
}
