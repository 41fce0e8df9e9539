/*
 * Click handler that sends any click on its view to the owning activity's submitOrder, whichever
 * view fired it.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

public class OrderClickListener implements View.OnClickListener {

	private final OrderCarDriveActivity activity;

	public OrderClickListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitOrder();
	}
}
