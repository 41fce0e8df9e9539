/*
 * Click listener built from PeccQueryActivity and a Dialog; its onClick performs no action.
 */
package com.tordalia.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class CancelListener implements View.OnClickListener {
	CancelListener(PeccQueryActivity activity, Dialog dialog) {
	}

	@Override
	public void onClick(View v) {
	}
}
