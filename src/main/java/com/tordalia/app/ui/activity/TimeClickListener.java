/*
 * Click handler that opens the activity's date and time picker through showDateTimePicker.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

public class TimeClickListener implements View.OnClickListener {

	private final OrderCarDriveActivity activity;

	public TimeClickListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDateTimePicker();
	}
}
