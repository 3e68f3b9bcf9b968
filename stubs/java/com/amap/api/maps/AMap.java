package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK: the state of one {@link MapView} (centre, zoom, markers, my-location
 * layer). With a location source set and my location enabled, the source is activated at once.
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LocationSource source;
    private boolean myLocationEnabled;
    private boolean active;
    private OnMarkerClickListener markerClickListener;
    LatLng target = new LatLng(31.2304, 121.4737);
    float zoom = 12;
    LatLng myLocation;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        syncSource();
    }

    public void setLocationSource(LocationSource locationSource) {
        if (active) {
            active = false;
            source.deactivate();
        }
        source = locationSource;
        syncSource();
    }

    private void syncSource() {
        if (source != null && myLocationEnabled && !active) {
            active = true;
            source.activate(locationListener);
        } else if (source != null && !myLocationEnabled && active) {
            active = false;
            source.deactivate();
        }
    }

    void destroy() {
        if (active) {
            active = false;
            source.deactivate();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Returns every marker, on screen or not; the real method returns only the markers inside the
     * visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
