/*
 * Forwards debug and warning messages to android.util.Log, using String.valueOf so that a null
 * message is logged as the text null.
 */
package com.selnevik.common.utils;

import android.util.Log;

/**
 * The ad library's log facade over android.util.Log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
