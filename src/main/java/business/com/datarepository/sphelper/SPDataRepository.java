/*
 * Backs the data-source contract with SharedPreferencesHelper and forwards each call without extra
 * logic. put, get, remove and clearData use the helper's static methods, while addData,
 * getDataString and getDataBoolean call methods on the helper's getInstance() result. Both routes
 * need the helper set up with a Context first.
 */
package business.com.datarepository.sphelper;

import business.com.datarepository.contract.IDatarepository;

/**
 * SP帮助类 数据仓库数据源
 */
public class SPDataRepository extends IDatarepository {

    /**
     * The SP source has nothing to page through, so this is a no-op.
     */
    @Override
    public void getData(int page, boolean isfrist) {

    }

    @Override
    public void put(String key,Object object) {
        // The static helpers need SharedPreferencesHelper.getInstance(Context) to have run. Before
        // that the preferences field is null.
        SharedPreferencesHelper.put(key,object);
    }

    /**
     * Returns whatever the helper gives for this key and default; the static getValue reads in
     * exactly the same way.
     */
    @Override
    public  Object get(String key,Object defvalue) {
       return SharedPreferencesHelper.get(key,defvalue);
    }

    @Override
    public void addData(String key, Object object) {
        // getInstance() returns null until the Context overload has been called once.
        SharedPreferencesHelper.getInstance().addData(key,object);
    }

    @Override
    public String getDataString(String key) {
        return SharedPreferencesHelper.getInstance().getDataString(key);
    }

    @Override
    public boolean getDataBoolean(String key) {
        return SharedPreferencesHelper.getInstance().getDataBoolean(key);
    }

    @Override
    public void clearData(){
       SharedPreferencesHelper.clear();
    }

    /**
     * Static shortcut that reads without creating an SPDataRepository.
     */
    public static Object getValue(String key,Object defaultValue){
        return SharedPreferencesHelper.get(key,defaultValue);
    }

    @Override
    public void remove(String key){
        SharedPreferencesHelper.remove(key);
    }
}
