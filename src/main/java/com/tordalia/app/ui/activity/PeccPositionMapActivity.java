/*
 * Marks one location on a map. The extras give a title ("mBrandId"), an address and coordinates as
 * strings. The marker is added with a POI icon under key "0", and the map then either moves to it
 * or, when longitude is "0", locates the user. The sliding panel and two buttons are hidden
 * because this screen only shows a point.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.map.overlay.MarkerOption;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;

public class PeccPositionMapActivity extends BasePoiMapActivity {
	private SlidingPanel slidingPanel;
	private Bitmap poiIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearchmap);
		initMap();
		findButton(R.id.btn_pickedme).setVisibility(View.INVISIBLE);
		findButton(R.id.positionRoleBtn).setVisibility(View.INVISIBLE);
		slidingPanel = (SlidingPanel) findViewById(R.id.slidingPanel);
		 
		slidingPanel.setVisibility(View.GONE);

		poiIcon = BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		String mBrandId = intent.getStringExtra("mBrandId");
		String address = intent.getStringExtra("where");

		String mLongitude = intent.getStringExtra("longitude");
		String mLatitude = intent.getStringExtra("latitude");
		setTitleText(mBrandId);

		// Both coordinate extras are required. A missing value makes Double.valueOf throw
		// NullPointerException, and a non-numeric one throws NumberFormatException.
		double longitudeMyCar = Double.valueOf(mLongitude);
		double latitudeMyCar = Double.valueOf(mLatitude);
		MarkerOption marker =MarkerOption.create(poiIcon, latitudeMyCar, longitudeMyCar);
		marker.setAddress(address);
		markerOverlay.addMarker("0", marker);
		showMarkers(markerOverlay);
		// Only the exact string "0" triggers locating the user. "0.0" moves to (0, 0), and the
		// marker at those coordinates is added either way.
		if (mLongitude.equals("0")) {
			locateMyPosition();
		} else {
			moveToPoint(latitudeMyCar, longitudeMyCar);
		}
	}

}
