package com.selnevik.liby.video.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a cache directory small: a file put here becomes the most recently used one, and once the
 * directory holds more than maxCount files the least recently used are deleted down to keepCount.
 */
final class LruFileCache {
    private final int keepCount;
    private final int maxCount;

    LruFileCache(int keepCount, int maxCount) {
        this.keepCount = keepCount;
        this.maxCount = maxCount;
    }

    synchronized void put(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile().listFiles();
        if (files == null || files.length <= maxCount) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File old : sorted.subList(keepCount, sorted.size())) {
            if (!old.equals(file)) {
                old.delete();
            }
        }
    }
}
