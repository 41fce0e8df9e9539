/*
 * Chains the date and time pickers: the chosen date is stored on OrderCarDriveActivity and the
 * time dialog opens next.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private final OrderCarDriveActivity activity;
	private final TimePickerDialog timeDialog;

	public DateSetListener(OrderCarDriveActivity activity, TimePickerDialog timeDialog) {
		this.activity = activity;
		this.timeDialog = timeDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.year = year;
		// month is zero-based, as DatePickerDialog reports it.
		activity.month = month;
		activity.day = day;
		timeDialog.show();
	}
}
