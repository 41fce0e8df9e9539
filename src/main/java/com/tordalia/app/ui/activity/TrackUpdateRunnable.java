/*
 * Applies one real-time track point to the map screen. It updates the speed, time and status
 * texts, turns the car's marker, animates the marker to the new point, then saves the point's
 * position, heading and status on the car.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.ServiceObjsRealTrackBean.Track;
import com.tordalia.app.util.StatusUtil;

class TrackUpdateRunnable implements Runnable {
	private final CarFormeMapActivity activity;
	private final Track track;

	TrackUpdateRunnable(CarFormeMapActivity activity, Track track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public void run() {
		CarInfo car = activity.car;
		activity.speedText.setText(track.speed + "km/h");
		activity.timeText.setText(track.gpsTime);
		activity.statusText.setText(StatusUtil.getOnlineStatusText(track.onlineStatus));
		activity.overlayManager.getMarkers().get(car.objId).setDirection(track.direction);
		// This must run before the car fields below are overwritten, because the old latitude and
		// longitude are where the animation starts.
		activity.animateMarker(car.latitude, car.longitude, track.latitude, track.longitude);
		car.latitude = track.latitude;
		car.longitude = track.longitude;
		car.direction = track.direction;
		car.onlineStatus = track.onlineStatus;
	}
}
