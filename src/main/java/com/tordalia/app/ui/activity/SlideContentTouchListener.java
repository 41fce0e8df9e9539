/*
 * Consumes every touch on its view while the activity's sliding drawer is open, and lets touches
 * through while it is closed.
 */
package com.tordalia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class SlideContentTouchListener implements View.OnTouchListener {
	private final CarFormeMapActivity activity;

	SlideContentTouchListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.slidingDrawer.isOpened();
	}
}
