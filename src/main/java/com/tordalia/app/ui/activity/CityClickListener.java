/*
 * Highlights the city field and opens the city picker; CityDismissListener clears the highlight
 * when the picker closes.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class CityClickListener implements View.OnClickListener {
	private final PeccQueryActivity activity;

	CityClickListener(PeccQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cityText.setSelected(true);
		activity.cityPicker.show();
	}
}
