package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK: a point drawn on the map, with an object of the caller's.
 */
public class Marker {

    /**
     * Fixed for the marker's life here; the real Marker can be moved with setPosition.
     */
    private final LatLng position;
    private final String title;
    private Object object;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
