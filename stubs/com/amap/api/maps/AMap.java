/*
 * Stand-in for the AMap renderer (com.amap.api.maps), which needs native GL and cannot run here.
 * A plain model: the markers on the map and the camera target; nothing is drawn.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public final List<Marker> markers = new ArrayList<Marker>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private boolean myLocationEnabled;

    public void addMarker(Marker marker) {
        markers.add(marker);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void moveCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Only stores the flag, which nothing reads; AMap itself turns on the location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
