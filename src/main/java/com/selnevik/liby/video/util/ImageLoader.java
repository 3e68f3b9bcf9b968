/*
 * Loads a bitmap from a URL on AppRuntime's executor and shows it in an ImageView on the main
 * thread. HttpUtils.openResponse supplies the body stream and BitmapFactory decodes it; the
 * optional ImageLoadCallback hears onStart, then onSuccess or onFailure, each posted through
 * AppRuntime.runOnMainThread.
 */
package com.selnevik.liby.video.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selnevik.liby.adspace.support.AppRuntime;

import java.io.InputStream;

public final class ImageLoader {

    /**
     * Uses the platform default app icon as placeholder and no callback.
     */
    public static void display(String url, ImageView view) {
        display(url, view, android.R.drawable.sym_def_app_icon, null);
    }

    /**
     * Nothing happens, not even onStart, when url is empty or view is null. A placeholderResId of
     * 0 means no placeholder, and the view is cleared instead.
     */
    public static void display(final String url, final ImageView view, final int placeholderResId, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }

        AppRuntime.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Posted rather than called directly because this code runs on a worker thread.
                if (callback != null) {
                    AppRuntime.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart(url);
                        }
                    });
                }

                InputStream in = null;
                try {
                    in = HttpUtils.openResponse(url).inputStream;
                    // openResponse returns null for a non-200 status, so the field access above
                    // throws and the catch path runs. decodeStream returns null for undecodable
                    // data, which takes the placeholder branch below and still reports onSuccess
                    // with a null bitmap.
                    final Bitmap bm = BitmapFactory.decodeStream(in);
                    AppRuntime.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bm != null) {
                                view.setImageBitmap(bm);
                            } else if (placeholderResId != 0) {
                                view.setImageResource(placeholderResId);
                            } else {
                                view.setImageBitmap(null);
                            }
                        }
                    });

                    if (callback != null) {
                        AppRuntime.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(url, bm);
                            }
                        });
                    }
                } catch (final Throwable t) {
                    // Catches Throwable, so errors such as OutOfMemoryError during decoding also
                    // show the placeholder and reach onFailure with the throwable's message, which
                    // may be null.
                    AppRuntime.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (placeholderResId != 0) {
                                view.setImageResource(placeholderResId);
                            } else {
                                view.setImageBitmap(null);
                            }

                            if (callback != null) {
                                callback.onFailure(url, t.getMessage());
                            }
                        }
                    });
                } finally {
                    // in stays null when openResponse failed; closeQuietly skips null.
                    IoUtils.closeQuietly(in);
                }
            }
        });
    }

    /**
     * Listener for display; every method is invoked through AppRuntime.runOnMainThread.
     */
    public interface ImageLoadCallback {
        void onStart(String url);

        void onSuccess(String url, Bitmap bitmap);

        void onFailure(String url, String error);
    }
}
