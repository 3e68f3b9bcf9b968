/*
 * Small file and stream helpers: quiet closing, a rename with a shell fallback, checks that a file
 * is readable and non-empty, and the choice of a cache directory, preferring the external app
 * cache and falling back to the internal one.
 */
package com.selnevik.liby.video.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.selnevik.liby.adspace.support.AppRuntime;

import java.io.Closeable;
import java.io.File;

public final class IoUtils {

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Unchecked exceptions propagate to the caller; only checked ones are logged and
                // dropped.
                throw rethrown;
            } catch (Exception ignored) {
                Log.w("IOUtil", "Closeable closeQuietly with Exception", ignored);
            }
        }
    }

    /**
     * Null src or dest is a no-op. No result is returned, so callers must check dest themselves,
     * for example with isFileUsable.
     */
    public static void renameFile(File src, File dest) {
        if (src == null || dest == null) {
            return;
        }
        // If renameTo fails, a shell mv is run and awaited, so the move is over when this returns.
        boolean renameOk = src.renameTo(dest);
        if (!renameOk) {
            String[] cmd = {"mv", src.getPath(), dest.getPath()};
            try {
                Runtime.getRuntime().exec(cmd).waitFor();
            } catch (Exception ignored) {
                Log.w("IOUtil", "renameFile with Exception", ignored);
            }
        }
    }

    public static boolean isFileUsable(File file) {
        try {
            // An empty file counts as unusable; a SecurityException from any of these checks
            // yields false.
            return file.exists() && file.isFile() && file.length() > 0 && file.canRead();
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isFileUsable(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        return isFileUsable(new File(filePath));
    }

    public static String getCacheDirectory() {
        String appCacheDir = null;
        if (isExternalStorageAvailable()) {
            try {
                // getExternalCacheDir can return null, in which case getPath throws, the exception
                // is swallowed and appCacheDir stays null for the fallback below.
                appCacheDir = AppRuntime.getContext().getExternalCacheDir().getPath();
            } catch (Exception ignored) {

            }
        }
        if (appCacheDir == null) {
            appCacheDir = AppRuntime.getContext().getCacheDir().getPath();
        }
        return appCacheDir;
    }

    public static boolean isExternalStorageAvailable() {
        // True when external storage is mounted, or when it is built in and not removable even if
        // not reported as mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }
}
