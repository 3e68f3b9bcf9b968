package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK: receives the fixes of an {@link AMapLocationClient}.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
