package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.oxygen.widget.ConfirmDialog;

public class OrderConfirmListener implements View.OnClickListener {

	private final OrderCarDriveActivity activity;
	private final ConfirmDialog dialog;

	public OrderConfirmListener(OrderCarDriveActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showProgressHUD("", "orderCarDrive");
		activity.netPost("orderCarDrive", PackagePostData.orderCarDrive(activity.storeInfo.storeId, activity.productId,
				activity.nameEdit.getText().toString(), activity.phoneEdit.getText().toString(),
				activity.timeText.getText().toString()), OFBaseBean.class);
	}
}
