/*
 * Click listener that starts the query results on PeccQueryActivity.
 */
package com.tordalia.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmListener implements View.OnClickListener {
	private final PeccQueryActivity activity;

	ConfirmListener(PeccQueryActivity activity, Dialog dialog) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startResults();
	}
}
