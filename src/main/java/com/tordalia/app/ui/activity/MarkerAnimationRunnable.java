/*
 * Slides a map marker toward a target over DURATION ms, one frame per run. The time elapsed since
 * start becomes a fraction, the interpolator shapes it, and the marker is placed at the start
 * point plus that share of each delta. The runnable reposts itself on the activity's handler every
 * 16 ms until the fraction reaches 1, then clears the activity's animating flag.
 */
package com.tordalia.app.ui.activity;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

class MarkerAnimationRunnable implements Runnable {
	static final long DURATION = 1000;
	private final CarFormeMapActivity activity;
	private final long start;
	private final Interpolator interpolator;
	private final double startLng, deltaLng, startLat, deltaLat;
	private final Marker marker;

	MarkerAnimationRunnable(CarFormeMapActivity activity, long start, Interpolator interpolator, double startLng, double deltaLng, double startLat, double deltaLat, Marker marker) {
		this.activity = activity;
		this.start = start;
		this.interpolator = interpolator;
		this.startLng = startLng;
		this.deltaLng = deltaLng;
		this.startLat = startLat;
		this.deltaLat = deltaLat;
		this.marker = marker;
	}

	@Override
	public void run() {
		// The fraction is clamped so a late frame stops exactly on the target: 1200 ms elapsed
		// gives 1.2, which is capped at 1.
		float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
		float f = interpolator.getInterpolation(t);
		marker.setPosition(new LatLng(startLat + deltaLat * f, startLng + deltaLng * f));
		if (t < 1) {
			activity.handler.postDelayed(this, 16);
		} else {
			activity.animating = false;
		}
	}
}
