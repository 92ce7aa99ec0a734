/*
 * Stand-in for Play services maps' GoogleMap, which is not served before AndroidX (the AndroidX
 * builds' fragments cannot live in a support FragmentManager). It keeps the markers, lines and
 * camera it is given, and its plain map view (see MapSurface) draws them; there are no map tiles.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        /** True when the click was handled; otherwise the camera centres on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final MapSurface surface;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;

    /** The camera: a centre and zoom, or a box still to be fitted once the view has a size. */
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;
    CameraUpdate pendingBounds;

    GoogleMap(MapSurface surface) {
        this.surface = surface;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        surface.invalidate();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            pendingBounds = update;
        } else {
            pendingBounds = null;
            target = update.target;
            zoom = update.zoom;
        }
        surface.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    void markerClicked(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
        }
    }
}
