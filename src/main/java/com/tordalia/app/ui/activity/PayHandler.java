/*
 * Handler bound to the main looper, so it can update the activity's views, that receives a payment
 * result string in msg.obj. A result beginning with resultStatus={9000} records the order as paid
 * and opens its detail; any other result only shows a toast.
 */
package com.tordalia.app.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PayHandler extends Handler {

	private final OrderPayActivity activity;

	public PayHandler(OrderPayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = (String) msg.obj;
		String orderId = activity.orderIdText.getText().toString();
		if (result.startsWith("resultStatus={9000}")) {
			activity.updateOrderPayment(1, result, orderId); // payState 1: paid
			activity.openOrderDetail(orderId);
		} else {
			activity.showToast("支付未完成");
		}
	}
}
