/*
 * Performs blocking HTTP GET requests with HttpURLConnection and wraps them for use off the main
 * thread. fetchText reads a 200 response as UTF-8 text, unzipping gzip bodies, and fetchTextSafely
 * turns its IOException into null. report and requestVideo run on AppRuntime's executor;
 * requestVideo parses the text with JlVideoParser and posts success or failure back through
 * AppRuntime.runOnMainThread. openResponse instead hands back the still-open body stream of a 200
 * response as a DownloadResponse. Every request escapes spaces as %20 and uses a 15 s connect and
 * a 20 s read timeout.
 */
package com.selnevik.liby.video.util;

import android.text.TextUtils;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.bean.DownloadResponse;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.bean.JlVideoCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpUtils {

    /**
     * Fire-and-forget GET on the executor; the body is only logged, and a failed request shows up
     * as a null result in the log because fetchTextSafely swallows the IOException.
     */
    public static void report(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AppRuntime.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                String result = fetchTextSafely(url);
                LogUtils.d("Http", "report result: " + result);
            }
        });
    }

    /**
     * Returns at once. If url is empty or callback is null nothing is called; otherwise either
     * onSuccess or onFailure is posted to the main thread after the worker finishes.
     */
    public static void requestVideo(final String url, final JlVideoCallback<JlVideoBean> callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }

        AppRuntime.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = fetchText(url);
                    LogUtils.d("Http", "result: " + result);
                    // fetchText returns null for any non-200 status, so both a bad status and an
                    // empty body end here on the failure path.
                    if (TextUtils.isEmpty(result)) {
                        throw new RuntimeException("content empty");
                    }

                    final JlVideoBean bean = JlVideoParser.parse(result);
                    // JlVideoParser.parse returns null on malformed JSON instead of throwing, so
                    // null is turned into an exception to share the single failure path below.
                    if (bean == null) {
                        throw new RuntimeException("parse error");
                    }

                    AppRuntime.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(bean);
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception from fetching, parsing or posting the success runnable reaches
                    // onFailure on the main thread.
                    AppRuntime.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Null means either a non-200 status or an IOException; callers cannot tell the two apart.
     */
    public static String fetchTextSafely(String url) {
        try {
            return fetchText(url);
        } catch (IOException ignored) {

        }
        return null;
    }

    public static String fetchText(String url) throws IOException {
        URL u = new URL(url.replaceAll(" ", "%20"));

        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", AppRuntime.getUserAgent());
        // Because gzip is requested explicitly, the body must be unwrapped by hand; the
        // Content-Encoding check below decides whether to wrap the stream in GZIPInputStream.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);

        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferedReader = null;

        try {
            // getResponseCode sends the request; any status but 200, including other 2xx codes,
            // skips the body and falls through to return null.
            int responseStatus = connection.getResponseCode();
            if (responseStatus == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    inputReader = new InputStreamReader(new GZIPInputStream(inputStream), Charset.forName("UTF-8"));
                } else {
                    inputReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
                }
                bufferedReader = new BufferedReader(inputReader);

                StringBuilder sb = new StringBuilder();
                String text;
                // readLine strips line terminators and lines are joined without them, so a body
                // "a\nb" comes back as "ab".
                while ((text = bufferedReader.readLine()) != null) {
                    sb.append(text);
                }
                return sb.toString();
            }
        } finally {
            // Each of these may still be null when the status was not 200 or setup threw;
            // closeQuietly skips null.
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputReader);
            IoUtils.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Same as the two-argument form with no extra headers.
     */
    public static DownloadResponse openResponse(String url) throws IOException {
        return openResponse(url, null);
    }

    /**
     * Unlike fetchText, this does not request gzip and leaves the connection open on success, so
     * the caller owns the returned stream and must close it. A non-200 status disconnects and
     * returns null.
     */
    public static DownloadResponse openResponse(String url, HashMap<String, String> headers) throws IOException {
        URL u = new URL(url.replaceAll(" ", "%20"));

        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", AppRuntime.getUserAgent());
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with an empty key or value are skipped. addRequestProperty appends
                // rather than replaces, so a User-Agent entry here is sent alongside the default
                // one.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);

        int responseStatus = connection.getResponseCode();
        if (responseStatus == HttpURLConnection.HTTP_OK) {
            // getContentLength is -1 when the server sends no length.
            return new DownloadResponse(connection.getInputStream(), connection.getContentLength());
        }
        connection.disconnect();
        return null;
    }
}
