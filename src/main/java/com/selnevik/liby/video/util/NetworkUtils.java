/*
 * Answers whether the device has a connected network by asking the system ConnectivityManager
 * through the app-wide context from AppRuntime.
 */
package com.selnevik.liby.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnevik.liby.adspace.support.AppRuntime;

public final class NetworkUtils {

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppRuntime.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
