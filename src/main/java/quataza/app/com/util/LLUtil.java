/*
 * Keeps small values in the private preferences file named by FILE_NAME and picks the typed
 * SharedPreferences call from the runtime class. put decides by the value and get decides by the
 * default, so a key has to be read back with a default of the type it was written as.
 */
package quataza.app.com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地标记（隐私政策、版本号），按值的类型存取
 */
public class LLUtil {

    private static final String FILE_NAME = "lian_util";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text. A
            // null value therefore becomes the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get straight after put already sees the value.
        editor.apply();
    }

    /** 按默认值的类型读取 */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // An unlisted default such as a Double is turned into text, so the result is a String. If
        // the key was stored with another type, SharedPreferences throws ClassCastException.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
