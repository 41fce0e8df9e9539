/*
 * Completes the date-time pick. The hour and minute chosen here are joined with the year, month
 * and day already stored on the activity, so the date must be chosen first. The result is written
 * into the calendar and shown formatted in timeText.
 */
package com.tordalia.app.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.tordalia.app.util.DateUtil;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	private final OrderCarDriveActivity activity;

	public TimeSetListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.calendar.set(activity.year, activity.month, activity.day, hourOfDay, minute);
		activity.timeText.setText(DateUtil.format(activity.calendar.getTime()));
	}
}
