/*
 * Adds small conveniences over the map base. showMarkers empties the map's markers collection
 * before adding the given overlay's markers, and the locate and move methods pass straight through
 * to the base class.
 */
package com.tordalia.app.ui.base;

import android.widget.Button;

import com.tordalia.app.map.overlay.MarkerOverlay;

public class BasePoiMapActivity extends BaseAMapActivity {

    protected MarkerOverlay markerOverlay = new MarkerOverlay();

    public Button findButton(int id) {
        return (Button) findViewById(id);
    }

    public void showMarkers(MarkerOverlay overlay) {
        getMap().markers.clear();
        addOverlay(overlay);
    }

    public void locateMyPosition() {
        moveToMyLocation();
    }

    public void moveToPoint(double latitude, double longitude) {
        animateTo(latitude, longitude);
    }
}
