package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (not served): one location fix, or an error code with its text.
 */
public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final String errorInfo;

    /**
     * Package-private here, and unlike the real class it does not extend
     * android.location.Location.
     */
    AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
