/*
 * Confirms payment by returning RESULT_OK to whatever started OrderDetailActivity, then closing
 * it.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.view.View;

public class ConfirmPayClickListener implements View.OnClickListener {

	private final OrderDetailActivity activity;

	public ConfirmPayClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish so that the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
