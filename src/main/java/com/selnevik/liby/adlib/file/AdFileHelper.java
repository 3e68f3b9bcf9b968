/*
 * Keeps a growing set of file paths in private shared preferences and adds one path per call.
 */
package com.selnevik.liby.adlib.file;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the files that ads downloaded (for later install or clean-up).
 */
public final class AdFileHelper {
    private static final String PREFS = "selnevik_ad_files";
    private static final String KEY = "files";

    private AdFileHelper() {
    }

    public static synchronized void registerFile(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied rather than changed in place. A path that is already present
        // collapses in the HashSet, so the stored set does not grow.
        Set<String> files = new HashSet<>(sp.getStringSet(KEY, new HashSet<String>()));
        files.add(path);
        // The read-copy-write runs under the class lock, so two calls do not lose each other's
        // path; apply writes in the background.
        sp.edit().putStringSet(KEY, files).apply();
    }
}
