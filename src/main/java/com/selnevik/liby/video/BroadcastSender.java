/*
 * Wraps LocalBroadcastManager.sendBroadcast. of builds a new wrapper on each call, but all
 * wrappers share the manager's single instance for the application.
 */
package com.selnevik.liby.video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the download broadcasts inside this process (the video activity listens for them).
 */
public final class BroadcastSender {
    private final LocalBroadcastManager manager;

    private BroadcastSender(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastSender of(Context context) {
        return new BroadcastSender(context);
    }

    public void send(Intent intent) {
        // Returns at once; receivers run later on the main thread.
        manager.sendBroadcast(intent);
    }
}
