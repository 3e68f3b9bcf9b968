/*
 * Reads the app's version code from the package manager and the screen width in pixels from the
 * context's display metrics.
 */
package business.com.commonutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用与屏幕信息
 */
public class Tools {

    public static long getAppVersionCode(Context context) {
        try {
            // The int versionCode is widened to long.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this app's own package.
            return 0;
        }
    }

    /** 屏幕宽度（px） */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
