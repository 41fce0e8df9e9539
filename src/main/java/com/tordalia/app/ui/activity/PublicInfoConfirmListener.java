package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.net.PackagePostData;

class PublicInfoConfirmListener implements View.OnClickListener {
	private final CarFormeMapActivity activity;

	PublicInfoConfirmListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String info = activity.publicInfoEdit.getContent();
		activity.showProgressHUD("", "transformVehiclePublicState");
		activity.netPost("transformVehiclePublicState", PackagePostData.transformVehiclePublicState(activity.car.objId, true, info), null, Boolean.TRUE);
	}
}
