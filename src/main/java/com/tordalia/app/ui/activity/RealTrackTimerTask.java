/*
 * Runs on the Timer's thread, so it posts requestRealTrack to the activity's handler, which then
 * runs it on that handler's thread.
 */
package com.tordalia.app.ui.activity;

import java.util.TimerTask;

class RealTrackTimerTask extends TimerTask {
	private final CarFormeMapActivity activity;

	RealTrackTimerTask(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.requestRealTrack();
			}
		});
	}
}
