package com.selnevik.liby.video.cache;

import com.selnevik.liby.adspace.support.AppRuntime;

import java.io.File;

/**
 * The folders the video files are cached in: "video" under the app's internal or external cache.
 */
final class CacheDirs {

    static File getInternalCacheDir() {
        return videoDir(AppRuntime.getContext().getCacheDir());
    }

    /** Null when there is no external cache. */
    static File getExternalCacheDir() {
        return videoDir(AppRuntime.getContext().getExternalCacheDir());
    }

    private static File videoDir(File cacheDir) {
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, "video");
        dir.mkdirs();
        return dir.isDirectory() ? dir : null;
    }
}
