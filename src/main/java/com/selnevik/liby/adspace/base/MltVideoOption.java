/*
 * Immutable holder for three video settings, plus a static helper that turns an auto-play policy
 * into the play policy handed to the network. ALWAYS gives AUTO. WIFI gives AUTO only while the
 * active network is connected Wi-Fi. Anything else gives MANUAL, including NEVER, an unknown
 * value, or WIFI with a null context.
 */
package com.selnevik.liby.adspace.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Video options for networks that show video ads (GDT).
 */
public class MltVideoOption {
    /** Auto-play only on Wi-Fi. */
    public static final int AUTO_PLAY_POLICY_WIFI = 0;
    /**
     * Auto-play on any connection.
     */
    public static final int AUTO_PLAY_POLICY_ALWAYS = 1;
    /**
     * Never auto-play; getVideoPlayPolicy maps it to manual play.
     */
    public static final int AUTO_PLAY_POLICY_NEVER = 2;
    /** Play policies handed to the network: start by itself, or on a tap. */
    public static final int VIDEO_PLAY_POLICY_AUTO = 1;
    public static final int VIDEO_PLAY_POLICY_MANUAL = 2;

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    /**
     * Stored as given; units and range are not checked here.
     */
    private final int maxVideoDuration;

    public MltVideoOption(boolean autoPlayMuted, int autoPlayPolicy, int maxVideoDuration) {
        this.autoPlayMuted = autoPlayMuted;
        this.autoPlayPolicy = autoPlayPolicy;
        this.maxVideoDuration = maxVideoDuration;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    /**
     * The play policy that follows from an auto-play policy here and now (Wi-Fi connected or not).
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == AUTO_PLAY_POLICY_ALWAYS) {
            return VIDEO_PLAY_POLICY_AUTO;
        }
        // With a null context Wi-Fi cannot be checked, so WIFI falls through to manual play.
        if (autoPlayPolicy == AUTO_PLAY_POLICY_WIFI && context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No connectivity service or no active network counts as not being on Wi-Fi.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return VIDEO_PLAY_POLICY_AUTO;
            }
        }
        // For example, WIFI while on mobile data reaches this line and gives MANUAL, which is 2.
        return VIDEO_PLAY_POLICY_MANUAL;
    }
}
