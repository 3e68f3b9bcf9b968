package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location client (no location device here). The fix comes from the app's
 * setting {@code amap_standin_location} ("latitude,longitude" in src/main/res/values). After
 * {@link #startLocation()} it is delivered on the main thread, and again every interval until
 * {@link #stopLocation()}. Without a location permission it reports error 12.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            handler.postDelayed(this, option.getInterval());
            listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Every fix is the same point read from the app string amap_standin_location, and the option's
     * location mode is never read; the real client locates by GPS, Wi-Fi or cell data according to
     * that mode.
     */
    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(0, 0, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        int id = context.getResources().getIdentifier("amap_standin_location", "string", context.getPackageName());
        try {
            String[] fix = context.getString(id).split(",");
            return new AMapLocation(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()), AMapLocation.LOCATION_SUCCESS, "success");
        } catch (RuntimeException e) {
            return new AMapLocation(0, 0, 4, "no location setting amap_standin_location");
        }
    }
}
