package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ImmersionBar library (com.gyf.immersionbar), which no package registry serves for the support
 * library. Only the members the app calls: a status bar drawn under the content (transparent or in a colour), dark
 * status-bar icons on light colours, and a title bar padded down by the status bar's height.
 */
public class ImmersionBar {

    /** Title bars already padded (init runs again on each resume). */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean autoDark;
    private float darkAlpha;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Back to the defaults: transparent status bar, no title bar. */
    public ImmersionBar reset() {
        statusBarColor = Color.TRANSPARENT;
        autoDark = false;
        titleBar = null;
        return this;
    }

    /** The status bar's colour, a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Dark status-bar icons when the status-bar colour is light. */
    public ImmersionBar autoStatusBarDarkModeEnable(boolean enable, float alpha) {
        autoDark = enable;
        darkAlpha = alpha;
        return this;
    }

    /** A view at the top of the content that is padded by the status bar's height. */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public void init() {
        // Below Lollipop this stub changes nothing, while the library also handles the status bar
        // from KitKat on.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        boolean light = Color.alpha(statusBarColor) > 0 && (Color.red(statusBarColor) * 299 + Color.green(statusBarColor) * 587
                + Color.blue(statusBarColor) * 114) / 1000 > 255 * (1 - darkAlpha);
        if (autoDark && light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        if (titleBar != null && PADDED.put(titleBar, Boolean.TRUE) == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
                titleBar.getLayoutParams().height += height;
            }
        }
    }
}
