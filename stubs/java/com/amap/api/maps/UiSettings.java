package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK: the map's controls (the plain map draws none).
 */
public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
