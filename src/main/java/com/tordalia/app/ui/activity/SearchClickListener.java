/*
 * On click, shows the activity's notice only when canSubmit reports that the form is ready;
 * otherwise nothing happens.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	private final PeccQueryActivity activity;

	SearchClickListener(PeccQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.canSubmit())
			activity.showNotice();
	}
}
