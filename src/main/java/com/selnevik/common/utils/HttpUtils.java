/*
 * Fetches a URL with a blocking GET and returns the body as text; every failure is logged and
 * becomes null.
 */
package com.selnevik.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET for the ad library's config and report calls. Call it off the main thread.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * Returns the body of a 200 answer as UTF-8 text, or null on any failure.
     */
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is 10 seconds, and the read limit applies to each read call, not to the
            // whole body.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request; any status other than 200, including other 2xx
            // codes, yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.d("mlttag", "http get failed: " + url + ", " + e);
            return null;
        } finally {
            // Runs on every path, including early returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
