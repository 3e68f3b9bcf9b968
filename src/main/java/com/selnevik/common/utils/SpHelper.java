/*
 * Stores and reads values in one private SharedPreferences file, choosing the typed accessor from
 * the runtime class of the value on write or of the default on read. Types other than Integer,
 * Long, Boolean and Float go through toString() and come back as String.
 */
package com.selnevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed SharedPreferences access: values are stored and read back in the type of the value or default.
 */
public final class SpHelper {
    private static final String FILE_NAME = "selnevik_ads";

    private SpHelper() {
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double such as 2.5 lands here and is saved as the text "2.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default picks the type read, so it must match what was stored; an int read with default
     * 0L fails with ClassCastException.
     */
    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = prefs(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null default reads the key as a String.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
