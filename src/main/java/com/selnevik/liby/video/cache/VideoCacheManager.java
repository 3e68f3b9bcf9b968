/*
 * Downloads an ad's video into a chosen cache directory and reports each stage through a
 * CacheCallback. cacheVideoInternal and cacheVideoExternal only pick the directory and delegate to
 * cacheVideo. cacheVideo reuses an existing file whose length equals the ad's declared size, and
 * otherwise hands off to downloadToCache on the shared executor. The download streams into a
 * ".tmp" sibling through writeToFile and renames it over the target, then dispatches success and
 * registers the file with the LRU cache through putInCache. One lazily created instance per
 * process also holds the full-screen video listener.
 */
package com.selnevik.liby.video.cache;

import android.content.Context;
import android.text.TextUtils;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.base.MltErrorCode;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.bean.DownloadResponse;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.util.AdViewUtil;
import com.selnevik.liby.video.util.HttpUtils;
import com.selnevik.liby.video.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * video file cache manager
 */
public final class VideoCacheManager {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread never sees a
     * reference to a partly constructed manager.
     */
    private static volatile VideoCacheManager instance;
    private final Context context;
    private final LruFileCache cache;
    private volatile MltFullscreenVideoListener listener;

    public static VideoCacheManager getInstance() {
        VideoCacheManager m = instance;
        if (m == null) {
            synchronized (VideoCacheManager.class) {
                // Re-read under the lock because two threads can both pass the first null check;
                // only the first to enter creates the instance.
                m = instance;
                if (m == null) {
                    m = instance = new VideoCacheManager();
                }
            }
        }

        return m;
    }

    private VideoCacheManager() {
        context = AppRuntime.getContext();
        cache = new LruFileCache(6, 12);
    }

    /** The listener of the own full-screen video delivered in this process (MltFullScreenVideoActivity reads it). */
    public void setListener(MltFullscreenVideoListener listener) {
        this.listener = listener;
    }

    public MltFullscreenVideoListener getListener() {
        return listener;
    }

    /**
     * 将视频文件缓存到内部缓存目录中
     *
     * @param bean     视频广告
     * @param callback 回调
     */
    public void cacheVideoInternal(JlVideoBean bean, CacheCallback callback) {
        cacheVideo(bean, CacheDirs.getInternalCacheDir(), callback);
    }

    /**
     * 将视频文件缓存到外部缓存目录中
     *
     * @param bean     视频广告
     * @param callback 回调
     */
    public void cacheVideoExternal(JlVideoBean bean, CacheCallback callback) {
        cacheVideo(bean, CacheDirs.getExternalCacheDir(), callback);
    }

    /**
     * 将视频存入缓存中的某一个文件夹中
     *
     * <p>
     * 会出现这几种情况：
     * <p>
     * 1. 广告为空或 {@link JlVideoBean.AdsBean#getVideourl()} 为空时，直接回调错误
     * <p>
     * 2. 缓存文件无效时重新下载
     * <p>
     * 3. ad.videoSize 与 缓存文件实际大小不符，尝试删除原遗留文件
     *
     * @param bean          广告
     * @param targetDir     目标目录
     * @param callback      callback
     */
    public void cacheVideo(JlVideoBean bean, File targetDir, CacheCallback callback) {
        // With no callback there is no one to notify, so the request is dropped. A null targetDir
        // (no such storage) is reported as a cache failure.
        if (callback == null) {
            return;
        }

        if (targetDir == null) {
            callback.dispatchError(MltErrorCode.TIMEOUT, MltErrorCode.getMessage(MltErrorCode.TIMEOUT));
            return;
        }

        final JlVideoBean.AdsBean adsBean = AdViewUtil.getAdsBean(bean);
        if (adsBean == null || TextUtils.isEmpty(adsBean.getVideourl())) {
            callback.dispatchError(MltErrorCode.NO_AD, MltErrorCode.getMessage(MltErrorCode.NO_AD));
            return;
        }

        // The file name is the URL's String.hashCode in decimal and may start with a minus sign,
        // so a given URL always maps to the same file in a directory.
        String filename = String.valueOf(adsBean.getVideourl().hashCode());
        File cacheFile = new File(targetDir, filename);
        if (IoUtils.isFileUsable(cacheFile)) {
            // A usable file counts as a hit only when its byte length equals getVideosize exactly;
            // any mismatch deletes it and downloads again.
            if (cacheFile.length() != adsBean.getVideosize()) {
                // 文件长度不匹配
                cacheFile.delete();
                downloadToCache(cacheFile, adsBean, callback);
            } else {
                // On a hit, success is dispatched synchronously before this method returns, or
                // posted to the main thread if the callback asks for that.
                callback.dispatchSuccess(cacheFile, adsBean);
                putInCache(cacheFile);
            }
        } else {
            downloadToCache(cacheFile, adsBean, callback);
        }
    }

    private void downloadToCache(final File file, final JlVideoBean.AdsBean bean, final CacheCallback callback) {
        // The download runs on the shared executor, so cacheVideo returns at once and download
        // results arrive later from that worker thread.
        AppRuntime.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                DownloadResponse response = null;

                try {
                    response = HttpUtils.openResponse(bean.getVideourl());
                    writeToFile(file, response, callback);
                    // Success comes only after writeToFile returns, which happens after the
                    // rename. Any exception from opening, reading, a short stream or the rename
                    // becomes a TIMEOUT error, and putInCache is then skipped.
                    callback.dispatchSuccess(file, bean);
                    putInCache(file);
                } catch (Exception e) {
                    LogUtils.d("VideoCache", "cache video file throw Exception : " + e);
                    callback.dispatchError(MltErrorCode.TIMEOUT, MltErrorCode.getMessage(MltErrorCode.TIMEOUT));
                } finally {
                    if (response != null) {
                        // Closes the stream even when openResponse succeeded but writeToFile was
                        // never reached; writeToFile also closes it on its own exit.
                        IoUtils.closeQuietly(response.inputStream);
                    }
                }
            }
        });
    }

    /**
     * 写文件
     *
     * @param target   目标文件
     * @param response http 响应
     * @throws IOException IOException
     */
    private void writeToFile(File target, DownloadResponse response, CacheCallback callback) throws IOException {
        // Writing goes to a ".tmp" sibling so a partial download never sits under the name that
        // cacheVideo checks for a hit.
        File tmpFile = new File(target.getPath() + ".tmp");
        if (tmpFile.exists()) {
            tmpFile.delete();
        }

        InputStream in = response.inputStream;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);

            long total = response.contentLength;
            // The total is reported before any byte is read, using the length from the response as
            // given.
            callback.dispatchTotal(total);
            long current = 0;

            final int bufSize = 0x10000;
            byte[] buf = new byte[bufSize];
            int len;
            // Each read of up to 65536 bytes (0x10000) produces one progress event carrying the
            // running count.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                current += len;
                callback.dispatchProgress(total, current);
            }
            out.flush();
            // For example, with a total of 1000000 and a stream that ends at 600000, this throws,
            // the temp file is deleted in finally, and the target is left untouched. A total of
            // zero or less never triggers this check.
            if (current < total) {
                // 连接提前断开，文件不完整
                throw new IOException("stream ended at " + current + " of " + total);
            }

            // 移动文件
            IoUtils.renameFile(tmpFile, target);
        } finally {
            // Whatever is left at the temp path is deleted on every exit, so a failed download
            // leaves no partial file behind.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * 将文件加入缓存，在主线程调用时切换到后台线程执行
     *
     * @param file file
     */
    private void putInCache(final File file) {
        // On the main thread, cache.put is moved to the executor, so the file may be registered
        // after success has been dispatched. On any other thread it runs inline.
        if (AppRuntime.isMainThread()) {
            AppRuntime.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    cache.put(file);
                }
            });
        } else {
            cache.put(file);
        }
    }

    /**
     * The delivery thread is fixed at construction. With the default constructor, events run on
     * the thread that raised them: the cacheVideo caller for immediate results, or the executor
     * worker for downloads.
     */
    public static abstract class CacheCallback {
        private volatile boolean onMainThread;

        public CacheCallback() {
            this(false); // 默认不在主线程回调
        }

        public CacheCallback(boolean onMainThread) {
            this.onMainThread = onMainThread;
        }

        /**
         * Each event, including every progress chunk, is posted separately when onMainThread is
         * set, so a fast download can queue many main-thread tasks.
         */
        final void dispatchTotal(final long total) {
            if (onMainThread) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onTotal(total);
                    }
                });
            } else {
                onTotal(total);
            }
        }

        final void dispatchProgress(final long total, final long now) {
            if (onMainThread) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(total, now);
                    }
                });
            } else {
                onProgress(total, now);
            }
        }

        final void dispatchSuccess(final File file, final JlVideoBean.AdsBean bean) {
            if (onMainThread) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(file, bean);
                    }
                });
            } else {
                onSuccess(file, bean);
            }
        }

        final void dispatchError(final int errorCode, final String reason) {
            if (onMainThread) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onError(errorCode, reason);
                    }
                });
            } else {
                onError(errorCode, reason);
            }
        }

        /**
         * 视频总长度
         */
        protected void onTotal(long total) {
        }

        /**
         * 当前进度
         * @param total total
         * @param now now
         */
        protected void onProgress(long total, long now) {
        }

        /**
         * 缓存成功
         *
         * @param file 缓存的文件
         * @param bean 该文件对应的广告
         */
        protected abstract void onSuccess(File file, JlVideoBean.AdsBean bean);

        /**
         * 缓存异常
         *
         * @param errorCode  errorCode
         * @param reason reason
         */
        protected abstract void onError(int errorCode, String reason);
    }
}
