/*
 * On confirm, makes the car public through setPublicState, passing the text currently typed in
 * publicInfoEdit.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class PublicInfoConfirmListener implements View.OnClickListener {
	private final CarFormeMapActivity activity;

	PublicInfoConfirmListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setPublicState(true, activity.publicInfoEdit.getContent());
	}
}
