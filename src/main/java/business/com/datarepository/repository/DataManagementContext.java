/*
 * Holds one data repository and passes every storage call to it with the same arguments and
 * result, so the data source changes only by choosing which repository to wrap.
 */
package business.com.datarepository.repository;

import business.com.datarepository.contract.IDatarepository;

/**
 * 数据仓库管理中心  作用：可以区分数据的来源，将数据进行统一管理
 */
public class DataManagementContext {
    /**
     * Set once in the constructor and never checked for null, so every method needs a non-null
     * repository.
     */
    private IDatarepository iDatarepository;

    public DataManagementContext(IDatarepository iDatarepository) {
        this.iDatarepository = iDatarepository;
    }

    public void getData(int page,boolean isfrist) {
        iDatarepository.getData(page,isfrist);
    }


    public void put(String key,Object object){
        iDatarepository.put(key,object);
    }

    public Object get(String key,Object defvalue){
        return iDatarepository.get(key,defvalue);
    }

    public void addData(String key,Object object){
        iDatarepository.addData(key,object);
    }

    public  String getDataString(String key){
        return iDatarepository.getDataString(key);
    }

    public  boolean getDataBoolean(String key){
        return iDatarepository.getDataBoolean(key);
    }

    public void clearData(){
        iDatarepository.clearData();
    }

    public void remove(String key){
        iDatarepository.remove(key);
    }

}
