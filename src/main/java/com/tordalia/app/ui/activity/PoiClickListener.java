/*
 * On click, reads the map's current camera centre and passes it to the system as a geo: URI, so
 * another installed app can show that point.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.amap.api.maps.model.LatLng;

class PoiClickListener implements View.OnClickListener {
	private final CarFormeMapActivity activity;

	PoiClickListener(CarFormeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LatLng target = activity.getMap().getCameraTarget();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + target.latitude + "," + target.longitude)));
	}
}
