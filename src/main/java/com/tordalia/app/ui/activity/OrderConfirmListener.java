/*
 * On click, shows a progress dialog keyed orderCarDrive and posts an order built from the store
 * id, the product id and the name, phone and time fields. The response comes back to the activity
 * under that same key.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.widget.ConfirmDialog;

public class OrderConfirmListener implements View.OnClickListener {

	private final OrderCarDriveActivity activity;

	public OrderConfirmListener(OrderCarDriveActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressHUD("", "orderCarDrive");
		activity.netPost("orderCarDrive", PackagePostData.orderCarDrive(activity.storeInfo.storeId, activity.productId,
				activity.nameEdit.getText().toString(), activity.phoneEdit.getText().toString(),
				activity.timeText.getText().toString()), OFBaseBean.class);
	}
}
