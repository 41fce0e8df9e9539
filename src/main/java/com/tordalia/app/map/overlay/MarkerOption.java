/*
 * Wraps one map Marker built from an icon and a coordinate. The private constructor makes create
 * the only entry point, and the setters pass heading and title straight to the marker.
 */
package com.tordalia.app.map.overlay;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MarkerOption {
    private final Marker marker;

    private MarkerOption(Marker marker) {
        this.marker = marker;
    }

    public static MarkerOption create(Bitmap icon, double latitude, double longitude) {
        return new MarkerOption(new Marker(icon, new LatLng(latitude, longitude)));
    }

    /**
     * The direction is passed unchanged as the rotation angle.
     */
    public void setDirection(float direction) {
        marker.setRotateAngle(direction);
    }

    public void setAddress(String address) {
        marker.setTitle(address);
    }

    public Marker getMarker() {
        return marker;
    }
}
