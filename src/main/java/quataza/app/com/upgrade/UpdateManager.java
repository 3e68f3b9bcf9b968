/*
 * Shows an update prompt and installs a new APK. All state lives in static fields. createLoader
 * resets the fields and stores the context; url, content and forceUpdate fill them in; show must
 * come last, because it reads them to build the dialog. Confirming starts download, which fetches
 * the file on a worker thread and posts progress to the main thread. At the end it either shows
 * the error as a toast or calls install, which hands the file to the installer through a
 * FileProvider URI.
 */
package quataza.app.com.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App update: a dialog with the new version's texts; on confirm it downloads the APK from the url
 * and hands it to the package installer. A forced update can't be put off.
 */
public class UpdateManager {

    /**
     * Used to build both dialogs, so it must be a context that can show dialogs, such as an
     * Activity.
     */
    private static Context context;
    private static String apkUrl;
    private static String title;
    private static String content;
    private static String size;
    private static boolean force;

    public static void createLoader(Context ctx) {
        context = ctx;
        apkUrl = null;
        title = content = size = null;
        force = false;
    }

    public static void url(String url) {
        apkUrl = url;
    }

    public static void content(String title, String content, String size) {
        UpdateManager.title = title;
        UpdateManager.content = content;
        UpdateManager.size = size;
    }

    public static void forceUpdate(boolean isForce) {
        force = isForce;
    }

    public static void show() {
        // The size is added on its own line only when set: content "Fixes" and size "12MB" give
        // "Fixes\n12MB".
        String message = TextUtils.isEmpty(size) ? content : content + "\n" + size;
        // A forced update is not cancellable and has no negative button, so the only way to leave
        // the dialog is to update.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apkUrl and context are read when the button is pressed, so a
                        // createLoader call after show changes what gets downloaded.
                        download(context, apkUrl);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void download(final Context ctx, final String url) {
        final ProgressDialog progress = new ProgressDialog(ctx);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本");
        // The user cannot dismiss this dialog. It closes only when the worker posts its result.
        progress.setCancelable(false);
        progress.show();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every download writes to the same path and overwrites any earlier file.
                File apk = new File(new File(ctx.getCacheDir(), "update"), "update.apk");
                Exception error = null;
                try {
                    apk.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The length is -1 when the server does not send one. In that case the bar
                    // stays at 0 until the download ends.
                    final int total = conn.getContentLength();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Multiplying as a long before dividing avoids int overflow: 3,000,000
                            // of 6,000,000 bytes gives 50.
                            final int percent = total > 0 ? (int) (done * 100L / total) : 0;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setProgress(percent);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Copied into a final local so that the anonymous Runnable can capture it.
                final Exception failed = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (failed != null) {
                            Toast.makeText(ctx, "下载失败：" + failed.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            install(ctx, apk);
                        }
                    }
                });
            }
        }).start();
    }

    private static void install(Context ctx, File apk) {
        // The authority is the package name plus .fileprovider, so it must match a FileProvider
        // declared with that authority that exposes the cache path.
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK allows the start from a
        // context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
