/*
 * Downloads ad APK files in the background, one job per file URL, and reports each step in three
 * ways: to a listener on the main thread, to broadcasts sent through BroadcastSender, and to the
 * AdManager tracker. download marks the bean pending and submits a worker. The worker opens the
 * HTTP response and streams it through writeToFile into a .tmp file, which is renamed once it is
 * complete. Every finished path removes the bean from pendingBeans, so the same URL can be
 * requested again. After a save, registerPackage maps the archive's package name to the bean, and
 * PackageReceiver reports the install when that package appears.
 */
package com.selnevik.liby.video.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnevik.liby.adlib.AdManager;
import com.selnevik.liby.adlib.file.AdFileHelper;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.BroadcastSender;
import com.selnevik.liby.video.bean.DownloadResponse;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.util.HttpUtils;
import com.selnevik.liby.video.util.IoUtils;
import com.mob.adsdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * APP下载管理类
 **/

public final class DownloadManager {
    /**
     * Beans whose download is in flight. Lookups compare file URLs, not set identity, so two beans
     * with the same URL count as one job. The set is backed by a ConcurrentHashMap because worker
     * threads remove entries while callers iterate.
     */
    private Set<JlVideoBean.AdsBean> pendingBeans = Collections.newSetFromMap(new ConcurrentHashMap<JlVideoBean.AdsBean, Boolean>());
    /**
     * Maps package name to bean for saved APKs. registerPackage fills it on a worker thread, and
     * the receiver reads and clears it on its own thread, hence the synchronized wrapper.
     */
    private Map<String, JlVideoBean.AdsBean> beanByPackage = Collections.synchronizedMap(new ArrayMap<String, JlVideoBean.AdsBean>());
    private final BroadcastSender broadcaster;
    private PackageReceiver receiver;

    /**
     * Holder idiom: class initialization creates INSTANCE on the first getInstance call, so the
     * constructor, and with it the receiver registration, runs once.
     */
    private static final class SingletonHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    private DownloadManager() {
        broadcaster = BroadcastSender.of(AppRuntime.getContext());
        registerPackageReceiver();
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns at once, with no callbacks, when the bean is null, has no URL, or a download for the
     * same URL is already pending. Otherwise the work runs on AppRuntime's executor, and this
     * method returns before any byte is read.
     */
    public void download(final JlVideoBean.AdsBean adBean, final DownloadListener listener) {
        if (adBean == null || TextUtils.isEmpty(adBean.getFileurl())) return;
        if(isPending(adBean.getFileurl())) {
            return;
        }
        pendingBeans.add(adBean);
        AppRuntime.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                DownloadResponse response = null;
                try {
                    response = HttpUtils.openResponse(adBean.getFileurl());
                    writeToFile(adBean, response, listener);
                } catch (final Throwable error) {
                    removePending(adBean);
                    if (listener != null) {
                        AppRuntime.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AppRuntime.getContext(), R.string.madsdk_download_fail, Toast.LENGTH_SHORT).show();
                                listener.onError(error);
                            }
                        });
                    }
                } finally {
                    // Closes the response stream even if writeToFile threw before reaching its own
                    // finally.
                    if (response != null) IoUtils.closeQuietly(response.inputStream);
                }
            }
        });
    }

    /**
     * True while a download for this exact URL string is in flight. The comparison uses
     * TextUtils.equals, so a null URL matches only a pending bean whose URL is also null.
     */
    public boolean isPending(String fileUrl) {
        return findBeanByUrl(fileUrl) != null;
    }

    // 根据下载地址生成本地保存路径
    public static String resolveSavePath(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) return null;
        String suffix = "apk";
        // First choice is the first run of word characters followed by ".apk". For example, a URL
        // containing /files/game.apk?v=2 yields game.apk, so the file is saved as
        // .download/game.apk in the cache directory; any query text is ignored.
        Matcher matcher = Pattern.compile("[\\w]+[\\.](" + suffix + ")").matcher(fileUrl);
        while (matcher.find()) {
            String fileFullName = matcher.group();
            if (!TextUtils.isEmpty(fileFullName)) {
                return getDownloadFilePath(fileFullName);
            }
        }
        // Fallback takes everything from the last slash on, slash included, so the substring is
        // never empty and this branch always returns when the URL has a slash. The timestamp name
        // below is used only for URLs with neither a slash nor an .apk name.
        int startIndex = fileUrl.lastIndexOf("/");
        if (startIndex != -1) {
            String fileFullName = fileUrl.substring(startIndex);
            if (!TextUtils.isEmpty(fileFullName)) {
                return getDownloadFilePath(fileFullName);
            }
        }
        return getDownloadFilePath(System.currentTimeMillis() + "." + suffix);
    }

    /**
     * Returns an absolute path inside the .download folder of IoUtils' cache directory and creates
     * the folder first. A plain file occupying that name is deleted so the folder can be made.
     * Returns null if the folder still does not exist.
     */
    public static String getDownloadFilePath(String fileFullName) {
        File dir = new File(IoUtils.getCacheDirectory(), ".download");
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.exists() && dir.isDirectory()) {
            return new File(dir, fileFullName).getAbsolutePath();
        }
        return null;
    }

    /**
     * Runs on the worker thread. An existing file at the save path counts as already downloaded:
     * the package is registered and the job ends with no listener callback or broadcast.
     */
    private void writeToFile(final JlVideoBean.AdsBean adBean, DownloadResponse response, final DownloadListener listener) {
        String fileUrl = adBean.getFileurl();
        String filePath = resolveSavePath(fileUrl);
        File saveFile = new File(filePath);
        if (saveFile.exists()) {
            registerPackage(adBean);
            removePending(adBean);
            return;
        }
        // Bytes go to <name>.tmp and are renamed only after the length check, so a partial
        // download is not placed at the final path that the exists check above tests. A stale .tmp
        // left by an earlier run is removed first.
        File tmp = new File(saveFile + ".tmp");
        if (tmp.exists()) {
            tmp.delete();
        }
        InputStream is = response.inputStream;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(tmp);
            final long totalSize = response.contentLength;
            long downloadSize = 0;
            final int bufferSize = 128 * 1024;
            byte[] buffer = new byte[bufferSize];
            int read;
            int lastPercent = 0;
            if (listener != null) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppRuntime.getContext(), R.string.madsdk_download_start, Toast.LENGTH_SHORT).show();
                        listener.onStart(totalSize);
                    }
                });
            }
            // The tracker call and broadcast run here on the worker thread, while the listener's
            // onStart is posted to the main thread, so their relative order is not fixed.
            notifyStart(adBean);
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                downloadSize += read;
                // Computed in long arithmetic: 300 KB of 1200 KB gives 100*300/1200 = 25. An
                // unknown or zero length keeps the percent at 0 throughout.
                final int percent = totalSize > 0 ? (int) ((100L * downloadSize) / totalSize) : 0;
                // The listener hears only increases, so at most one callback per percent step. The
                // broadcast below goes out on every buffer read, repeats included.
                if (percent > lastPercent && listener != null) {
                    AppRuntime.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
                notifyProgress(adBean, percent);
                lastPercent = percent;
            }
            os.flush();
            // A stream that ends early becomes a failure, so the partial .tmp is discarded. When
            // contentLength is zero or negative this check always passes.
            if (downloadSize < totalSize) {
                throw new IOException("stream ended at " + downloadSize + " of " + totalSize);
            }
            IoUtils.renameFile(tmp, saveFile);
            if (listener != null) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                });
            }
            notifyComplete(adBean);
            // Runs only after a complete save, so a failed download never maps a package.
            registerPackage(adBean);
        } catch (Exception error) {
            // Both files are removed so the next attempt for this URL starts from scratch instead
            // of taking the exists shortcut.
            tmp.delete();
            saveFile.delete();
            if (listener != null) {
                AppRuntime.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                        Toast.makeText(AppRuntime.getContext(), R.string.madsdk_download_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            notifyFail(adBean);
        } finally {
            // Unpends on every path, success included, so the URL can be requested again; a later
            // request then takes the exists shortcut.
            removePending(adBean);
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }
    }

    /**
     * Listens for newly added packages. Registration happens once, on AppRuntime's context. A
     * registration failure is swallowed, and installs then go unreported.
     */
    private void registerPackageReceiver() {
        if (receiver == null) {
            receiver = new PackageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            try {
                AppRuntime.getContext().registerReceiver(receiver, filter);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Hands the bean's save path to AdFileHelper and reports the saved download to the tracker.
     * Called both for fresh downloads and for files already present.
     */
    private void persistDownload(JlVideoBean.AdsBean adBean) {
        AdFileHelper.registerFile(AppRuntime.getContext(), adBean.genSaveFilePath());
        AdManager.getInstance().getTracker().onDownloadSaved(adBean);
    }

    /**
     * Sent on every buffer read. Receivers read the bean from DOWNLOAD_INFO and a 0–100 value from
     * DOWNLOAD_PROGRESS.
     */
    private void notifyProgress(JlVideoBean.AdsBean adBean, int progress) {
        Intent intent = new Intent("ACTION_PROGRESS_UPDATE");
        intent.putExtra("DOWNLOAD_INFO", adBean);
        intent.putExtra("DOWNLOAD_PROGRESS", progress);
        broadcaster.send(intent);
    }

    /**
     * These action strings are the ones NativeCompleteFrg.handleIntent switches on, so the two
     * must change together.
     */
    private void notifyStart(JlVideoBean.AdsBean adBean) {
        AdManager.getInstance().getTracker().onDownloadStart(adBean);
        Intent intent = new Intent("ACTION_DOWNLOAD_START");
        intent.putExtra("DOWNLOAD_INFO", adBean);
        broadcaster.send(intent);
    }

    private void notifyFail(JlVideoBean.AdsBean adBean) {
        Intent intent = new Intent("ACTION_DOWNLOAD_FAIL");
        intent.putExtra("DOWNLOAD_INFO", adBean);
        broadcaster.send(intent);
    }

    private void notifyComplete(JlVideoBean.AdsBean adBean) {
        AdManager.getInstance().getTracker().onDownloadComplete(adBean);
        Intent intent = new Intent("ACTION_DOWNLOAD_COMPLETED");
        intent.putExtra("DOWNLOAD_INFO", adBean);
        broadcaster.send(intent);
    }

    /**
     * Reads the package name from the APK at the bean's genSaveFilePath. If the archive cannot be
     * parsed, nothing is mapped and the install cannot be matched, but the download is still
     * persisted.
     */
    private void registerPackage(JlVideoBean.AdsBean adBean) {
        PackageInfo packageInfo = AppRuntime.getContext().getPackageManager().getPackageArchiveInfo(adBean.genSaveFilePath(), PackageManager.GET_META_DATA);
        if (packageInfo != null) {
            beanByPackage.put(packageInfo.packageName, adBean);
        }
        persistDownload(adBean);
    }

    /**
     * Linear scan by URL that returns the first match, or null.
     */
    private JlVideoBean.AdsBean findBeanByUrl(String fileUrl) {
        for(JlVideoBean.AdsBean adBean : pendingBeans){
            if(TextUtils.equals(fileUrl,adBean.getFileurl()))
                return adBean;
        }
        return null;
    }

    /**
     * Removes the first bean whose URL matches, which need not be the same object. The iterator of
     * the concurrent set allows removal while other threads add.
     */
    private void removePending(JlVideoBean.AdsBean adBean){
        Iterator<JlVideoBean.AdsBean> iterator = pendingBeans.iterator();
        while(iterator.hasNext()){
            JlVideoBean.AdsBean ad = iterator.next();
            if(TextUtils.equals(adBean.getFileurl(),ad.getFileurl())){
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Handles package-added broadcasts. The intent data is a package: URI whose scheme-specific
     * part is the package name. A matching bean is reported to the tracker and then removed, so a
     * later add of the same package is not reported again.
     */
    private final class PackageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(TextUtils.equals(action,Intent.ACTION_PACKAGE_ADDED)){
                String packageName = intent.getData().getSchemeSpecificPart();
                JlVideoBean.AdsBean adBean = beanByPackage.get(packageName);
                if(adBean == null) return;
                AdManager.getInstance().getTracker().onPackageInstalled(adBean);
                beanByPackage.remove(packageName);
            }
        }
    }
}
