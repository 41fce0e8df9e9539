/*
 * On click, opens the phone dialer with the store's phone number filled in; ACTION_DIAL only fills
 * in the number and leaves placing the call to the user.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class TeleBookClickListener implements View.OnClickListener {

	private final OrderCarDriveActivity activity;

	public TeleBookClickListener(OrderCarDriveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.storeInfo.phone)));
	}
}
