/*
 * Stand-in for the AMap renderer's Marker: icon, position, rotation and title; nothing is drawn.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class Marker {
    private final Bitmap icon;
    private LatLng position;
    private float rotateAngle;
    private String title;

    public Marker(Bitmap icon, LatLng position) {
        this.icon = icon;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Only stores the angle, which nothing reads; AMap's Marker turns its icon.
     */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
