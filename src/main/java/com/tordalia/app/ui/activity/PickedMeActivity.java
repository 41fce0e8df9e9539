/*
 * Screen made only of the shared titled layout with the picked-me title; it has no other views and
 * sends no requests.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.ui.base.BaseActivtiy;

public class PickedMeActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titled_screen);
		setTitleText(R.string.title_picked_me);
	}
}
