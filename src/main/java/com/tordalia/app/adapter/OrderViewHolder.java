/*
 * Caches one order row's five text views, found once when the row is inflated.
 */
package com.tordalia.app.adapter;

import android.widget.TextView;

class OrderViewHolder {
	final OrderPaymentAdapter adapter;

	TextView titleView;
	TextView feeView;
	TextView processView;
	TextView plateView;
	TextView timeView;

	OrderViewHolder(OrderPaymentAdapter adapter) {
		this.adapter = adapter;
	}
}
