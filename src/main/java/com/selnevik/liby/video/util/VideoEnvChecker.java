/*
 * Decides whether the reward video can run out of process. Its activity must be declared with a
 * process other than the app's own, and the binder pool service must resolve to a declared
 * service; otherwise callers stay on the in-process path.
 */
package com.selnevik.liby.video.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selnevik.liby.adspace.MltBinderPoolService;
import com.selnevik.liby.adspace.support.AppRuntime;
import com.selnevik.liby.video.activity.MltRewardVideoActivity;

/**
 * Whether the own video ads play in a process of their own, reached through the binder pool
 * (MltBinderPoolService). When they play in the caller's process, events are handed over in-process
 * (VideoCacheManager / RewardVideoListeners) instead.
 */
public final class VideoEnvChecker {

    public static boolean isAvailable() {
        Context context = AppRuntime.getContext();
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo video = pm.getActivityInfo(new ComponentName(context, MltRewardVideoActivity.class), 0);
            // A null processName, or one equal to the application's, means the video activity
            // shares the caller's process, so there is nothing to bind to across processes.
            if (video.processName == null || video.processName.equals(context.getApplicationInfo().processName)) {
                return false;
            }
            return pm.resolveService(new Intent(context, MltBinderPoolService.class), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
