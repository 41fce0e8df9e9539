/*
 * Clears the city field's selected state whenever the picker dialog is dismissed, undoing what
 * CityClickListener set.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

class CityDismissListener implements DialogInterface.OnDismissListener {
	private final PeccQueryActivity activity;

	CityDismissListener(PeccQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.cityText.setSelected(false);
	}
}
