/*
 * Wraps the private shared-preferences file named by SP_DATA with two sets of accessors that share
 * static state. The constructor opens the file into the static sharedPreferences field, and
 * getInstance(Context) builds an instance only while that field is null, so later calls return the
 * instance already made. The instance methods check context, reopen the file if needed and write
 * through setValue. The static put, get, remove, clear, contains and getAll use the static field
 * directly, so an instance has to be constructed first or they throw a NullPointerException.
 */
package business.com.datarepository.sphelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.SharedPreferencesCompat;

import java.util.Map;

public class SharedPreferencesHelper {
    public static final String SP_DATA = "spdata";
    private static SharedPreferencesHelper sharedPreferencesHelper;
    private static SharedPreferences sharedPreferences;
    /**
     * Shared by put, remove and clear: put replaces it with a new editor on each call, while
     * remove and clear reuse whatever editor is already there.
     */
    private static SharedPreferences.Editor editor;
    private Context context;

    public void init(Context context) {
        this.context= context;
    }
    /**
     * Returns null until getInstance(Context) has built an instance.
     */
    public static SharedPreferencesHelper getInstance() {
        return sharedPreferencesHelper;
    }


    public static SharedPreferencesHelper getInstance(Context context) {
        if (sharedPreferences == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(context);
        }
        return sharedPreferencesHelper;
    }


    public SharedPreferencesHelper(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SP_DATA, context.MODE_PRIVATE);
    }

    public void addData(String key, Object object) {
        // Without a context the call returns and nothing is written.
        if (context == null) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_DATA, context.MODE_PRIVATE);
        }
        setValue(sharedPreferences, key, object);
    }

    public String getDataString(String key) {
        if (context == null) {
            return null;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_DATA, context.MODE_PRIVATE);
        }
        return sharedPreferences != null ? sharedPreferences.getString(key, null) : null;
    }

    public long getDataLong(String key) {
        if (context == null) {
            // -1 is the result both without a context and for a missing key, so a stored -1 cannot
            // be told apart from an absent key.
            return -1;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_DATA, context.MODE_PRIVATE);
        }
        return sharedPreferences != null ? sharedPreferences.getLong(key, -1) : -1;
    }

    public int getDataInt(String key) {
        if (context == null) {
            return -1;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_DATA, context.MODE_PRIVATE);
        }
        return sharedPreferences != null ? sharedPreferences.getInt(key, -1) : -1;
    }

    public boolean getDataBoolean(String key) {
        if (context == null) {
            return false;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_DATA, context.MODE_PRIVATE);
        }
        return sharedPreferences != null ? sharedPreferences.getBoolean(key, false) : false;
    }
    @SuppressLint("NewApi")
    private void setValue(SharedPreferences sharedPreferences, String key, Object object) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only String, Boolean, Long and Integer are written; any other type, such as a Float,
            // puts nothing, and the empty edit is still applied.
            if (object instanceof String) {
                editor.putString(key, String.valueOf(object));
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, Boolean.valueOf(String.valueOf(object)));
            } else if (object instanceof Long) {
                editor.putLong(key, Long.valueOf(String.valueOf(object)));
            } else if (object instanceof Integer) {
                editor.putInt(key, Integer.valueOf(String.valueOf(object)));
            }
            // apply schedules the disk write in the background and returns at once; commit, used
            // below API level 9, writes synchronously.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }


    public static void put(String key, Object value) {
        editor = sharedPreferences.edit();
        // Unlike setValue, this also stores Float and writes any other value as its toString text,
        // for example a Double 2.5 as the string 2.5; a null value throws at toString.
        if (value instanceof String) {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so the value is on disk when put returns.
        editor.commit();
    }

    public static Object get(String key, Object defaultValue) {
        // The type of defaultValue picks the getter, so it has to match the stored type: get(key,
        // 0) on a key stored as a String throws ClassCastException. A null default or one of
        // another type reads a String with null as the fallback.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer)defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean)defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float)defaultValue);
        } else {
            return defaultValue instanceof Long ? sharedPreferences.getLong(key, (Long)defaultValue) : sharedPreferences.getString(key, null);
        }
    }

    public static void remove(String key) {
        // An editor is created only if put has not left one behind; the shared editor is then
        // applied through the support library's compat helper.
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static void clear() {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public static Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}
