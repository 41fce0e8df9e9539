/*
 * Click handler that asks the map activity to refresh the car's position on the map.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class TitleListener implements View.OnClickListener {
	private final CarFormeMapActivity activity;

	TitleListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshCarOnMap();
	}
}
