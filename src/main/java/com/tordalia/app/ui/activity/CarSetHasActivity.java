/*
 * Shows the plate of the vehicle object cached under the key carInfo.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.ui.base.BaseActivtiy;

public class CarSetHasActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carsethas);
		setTitleText("我的车辆");
		// The cached value must be a VehicleBean.Vehicle; any other type makes the cast throw
		// ClassCastException.
		VehicleBean.Vehicle vehicle = (VehicleBean.Vehicle) MyApplication.takeCached("carInfo");
		((TextView) findViewById(R.id.tv_vehicleId)).setText(vehicle.lpno);
	}
}
