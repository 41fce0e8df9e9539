/*
 * Adds an AMap map view and device location to the base activity. initMap must run after the
 * layout containing mapView is set and before any other method here, because it fills the map and
 * location-manager fields they all use. Turning auto-locate on subscribes to network location
 * updates, and each update recentres the camera while the flag stays set; onDestroy ends the
 * subscription. Marker overlays are added or removed by walking their MarkerOption values.
 */
package com.tordalia.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.map.overlay.MarkerOption;
import com.tordalia.app.map.overlay.MarkerOverlay;

public class BaseAMapActivity extends BaseActivtiy implements LocationListener {

    private AMap map;
    private LocationManager locationManager;
    private boolean autoLocate;

    public void initMap() {
        map = ((MapView) findViewById(R.id.mapView)).getMap();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    public AMap getMap() {
        return map;
    }

    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
        // Updates are requested only when turning auto-locate on. Turning it off keeps the
        // subscription, and onLocationChanged then ignores the fixes. Updates arrive at most every
        // 10 s and every 10 m.
        if (autoLocate)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (autoLocate)
            animateTo(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }

    public void moveToMyLocation() {
        // The last GPS fix is preferred and the last network fix is the fallback; if neither
        // exists, the camera does not move.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null)
            animateTo(location.getLatitude(), location.getLongitude());
    }

    public void animateTo(double latitude, double longitude) {
        // Moves the camera without animation and keeps the current zoom level.
        map.moveCamera(new LatLng(latitude, longitude), map.getZoom());
    }

    public void animateTo(double latitude, double longitude, int zoom) {
        map.moveCamera(new LatLng(latitude, longitude), zoom);
    }

    public void navigateTo(double latitude, double longitude) {
        // Passes the coordinates as a query to whatever app handles geo: URIs, rather than as a
        // centre point.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + latitude + "," + longitude)));
    }

    public void addOverlay(MarkerOverlay overlay) {
        for (MarkerOption option : overlay.getMarkers().values())
            map.addMarker(option.getMarker());
    }

    public void removeOverlay(MarkerOverlay overlay) {
        for (MarkerOption option : overlay.getMarkers().values())
            map.removeMarker(option.getMarker());
    }
}
