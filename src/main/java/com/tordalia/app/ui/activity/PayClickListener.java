/*
 * Click handler that starts the owning activity's payment flow through payWithAlipay.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

public class PayClickListener implements View.OnClickListener {

	private final OrderPayActivity activity;

	public PayClickListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payWithAlipay();
	}
}
