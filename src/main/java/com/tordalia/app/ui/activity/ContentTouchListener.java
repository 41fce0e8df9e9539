/*
 * Closes the open sliding drawer when a touch on the content begins.
 */
package com.tordalia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
	private final CarFormeMapActivity activity;

	ContentTouchListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.slidingDrawer.isOpened())
			activity.slidingDrawer.close();
		// Returning false leaves the touch unconsumed, so the content view still handles it.
		return false;
	}
}
