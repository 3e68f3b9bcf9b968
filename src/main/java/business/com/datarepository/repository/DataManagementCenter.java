/*
 * Routes storage calls to a data source chosen by a DataType, and saves and loads whole objects
 * field by field through reflection. The static initHttp and initDataRepository set up the network
 * model and the shared-preferences helper at application start, and initDataRepository also keeps
 * the application context in mAppContext. Each instance method first builds a
 * DataManagementContext through creatDataManagementContext and then forwards the call to it, so
 * the dataManagementContext field only holds the context of the latest call. saveObject writes
 * every declared field through put as text, and getObject reads those texts back through get and
 * converts them to the field types.
 */
package business.com.datarepository.repository;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import business.com.datarepository.sphelper.SPDataRepository;
import business.com.datarepository.sphelper.SharedPreferencesHelper;
import business.com.lib_mvp.model.BaseMvpModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 数据仓库管理中心  作用：可以区分数据的来源，将数据进行统一管理
 */
public class DataManagementCenter {
    private DataManagementContext dataManagementContext = null;
    private Context mContext;
    public static Context mAppContext ;


    /** 初始化网络请求（接口地址取自设置 api_base_url）
     * @param application
     */
    public static void initHttp(Application application,String outLog) {
        BaseMvpModel.init(application);
    }

    /**
     * 初始化本地储存
     */
    public  static void initDataRepository(Application application,String outLog){
        // Static, so one application context is kept for the whole process, and a later call
        // replaces it.
        mAppContext = application;
        // Builds the helper instance only while no preferences file is open yet; its constructor
        // opens that file, and the helper's static methods read it directly.
        SharedPreferencesHelper.getInstance(application);
    }

    public DataManagementCenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 创建不同数据源对应数据仓库
     * @param dataType
     * @return dataManagementContext
     */
    private DataManagementContext creatDataManagementContext(DataType dataType){
        // Only sp builds a context, each time a new one wrapping a fresh SPDataRepository; any
        // other type leaves the field as it was, so the previous call's context is returned, or
        // null if no call has built one yet.
        switch (dataType){
            case sp:
                dataManagementContext = new DataManagementContext(new SPDataRepository());//SP储存 数据源
                break;
            default:
                break;
        }

        return dataManagementContext;
    }

    public void getData(DataType dataType, int page,boolean isfrist) {
        dataManagementContext = creatDataManagementContext(dataType);
        // Unlike the other methods, this one calls the context without a null check, so it needs a
        // type that creatDataManagementContext handles or an earlier call that built a context.
        dataManagementContext.getData(page,isfrist);
    }


    /**
     * SP储存，存int long String boolean float值
     * @param dataType
     * @param key
     * @param object
     */
    public void put(DataType dataType,String key,Object object){
        dataManagementContext = creatDataManagementContext(dataType);
        // The context is null only when the type is not sp and no earlier call has built one; in
        // that case nothing is stored.
        if(dataManagementContext != null){
            dataManagementContext.put(key,object);
        }
    }

    /**
     * SP获取,只能获取储存的int long String boolean float值
     * @param dataType
     * @param key
     * @param defvalue 默认值
     * @return object
     */
    public Object get(DataType dataType,String key,Object defvalue){
        dataManagementContext = creatDataManagementContext(dataType);
        if(dataManagementContext != null){
            return dataManagementContext.get(key,defvalue);
        }
        return null;
    }


    /**
     * SP储存(是一种map形式)，没有返回值
     * @param dataType
     * @param key
     * @param object
     */
    public void addData(DataType dataType,String key,Object object){
        dataManagementContext = creatDataManagementContext(dataType);
        if(dataManagementContext != null){
            dataManagementContext.addData(key,object);
        }
    }

    /**
     *SP储存(是一种map形式)
     * @param dataType
     * @param key
     * @return String
     */
    public  String getDataString(DataType dataType,String key){
        dataManagementContext = creatDataManagementContext(dataType);
        if(dataManagementContext != null){
            return dataManagementContext.getDataString(key);
        }
        return null;
    }

    public  boolean getDataBoolean(DataType dataType,String key){
        dataManagementContext = creatDataManagementContext(dataType);
        if(dataManagementContext != null){
            return dataManagementContext.getDataBoolean(key);
        }
        // An unhandled type with no earlier context gives false, the same result as a stored
        // false, so callers cannot tell the two apart.
        return false;
    }



    /**
     * 清除数据
     * @param dataType
     */
    public void clearData(DataType dataType){
        dataManagementContext = creatDataManagementContext(dataType);
        if(dataManagementContext != null){
            dataManagementContext.clearData();
        }
    }

    public void remove(DataType dataType,String key){
        dataManagementContext =creatDataManagementContext(dataType);
        if(dataManagementContext !=null){
            dataManagementContext.remove(key);
        }
    }

    public void detachView() {
    }

    /**
     * 保存自定义类（不加任何注释）
     * @param entity
     */
    public void saveObject(Object entity)  throws NoSuchFieldException, IllegalAccessException {
        try {
            String name = "";
            Object value ;
            // getDeclaredFields returns only the fields of the entity's own class, static ones
            // included, so inherited fields are not saved.
            Field[] fields = entity.getClass().getDeclaredFields();   //获得类的所有属性
            for (Field field : fields) {
                field.setAccessible(true);             //将其属性设为可操作
                value = field.get(entity);             //获得所有属性得值
                name = field.getName();               //获得每个属性得名字
                // Every value is stored as text under the bare field name, so a null field becomes
                // the text null, and two classes with a field of the same name share one key.
                put(DataType.sp,name,String.valueOf(value));
            }
            System.out.println("******************************");
        }catch (Exception e){
            // Any exception ends the loop, so the fields after the failing one are not saved, and
            // nothing is rethrown to the caller.
            e.printStackTrace();
        }
    }


    /**
     * 获取自定义类（不加任何注释）
     * @param entity
     * @return
     */
    public Object getObject(Object entity)  throws NoSuchFieldException, IllegalAccessException {
        try {
            String name = "";
            Field[] fields = entity.getClass().getDeclaredFields();   //获得类的所有属性
            for (Field field : fields) {

                field.setAccessible(true);             //将其属性设为可操作
                name = field.getName();               //获得每个属性得名字
                // Logs each field's name, its stored value, its type and its modifiers before the
                // value is applied.
                Log.d("field:", "getObject2-->属性名称为：" + name + ":" + get(DataType.sp, name, "66666") + ",属性类型为：" + field.getType() + ",访问权限为：" + Modifier.toString(field.getModifiers()));
                // saveObject stored every field as text: a field never saved keeps its own value, a static
                // final one stays as it is, and int, long, boolean, float and double fields read their text back.
                Object value = get(DataType.sp, name, null);
                Class<?> type = field.getType();
                if (value == null || Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) continue;
                // Example: an int field whose stored text is 30 is set to 30, while a stored value
                // that is not a String makes this cast throw.
                if (type == int.class) value = Integer.valueOf((String) value);
                else if (type == long.class) value = Long.valueOf((String) value);
                else if (type == boolean.class) value = Boolean.valueOf((String) value);
                else if (type == float.class) value = Float.valueOf((String) value);
                else if (type == double.class) value = Double.valueOf((String) value);
                else if (type != String.class) continue;
                // A String field that was null when saved comes back as the text null.
                field.set(entity , value);
            }
        }catch (Exception e){
            // A failed cast or parse, such as the text null for an int field, ends the loop;
            // fields set before it keep their new values, and the entity is still returned.
            e.printStackTrace();
        }
        return entity;
    }

}
