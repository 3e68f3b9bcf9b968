package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK: what a new {@link Marker} shows.
 */
public class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
