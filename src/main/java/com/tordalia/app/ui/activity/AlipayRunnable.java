/*
 * Runs an Alipay PayTask for the given order string on the calling thread, then hands the result
 * string to the activity's handler as message 1.
 */
package com.tordalia.app.ui.activity;

import com.alipay.sdk.app.PayTask;

public class AlipayRunnable implements Runnable {

	private final OrderPayActivity activity;
	private final String payInfo;

	public AlipayRunnable(OrderPayActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(activity).pay(payInfo);
		activity.handler.obtainMessage(1, result).sendToTarget();
	}
}
