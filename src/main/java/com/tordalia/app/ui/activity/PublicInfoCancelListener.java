/*
 * On cancel, resets the public toggle to match the car's stored ispublic value, where 1 means
 * checked.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class PublicInfoCancelListener implements View.OnClickListener {
	private final CarFormeMapActivity activity;

	PublicInfoCancelListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publicToggle.setChecked(activity.car.ispublic == 1);
	}
}
