/*
 * Shows the result of a renewal payment for the "orderId" extra. onCreate first fills in the user
 * name and the current car's plate from app state, then requests "getOrderPaymentInfo". The reply
 * overwrites the fields with server data, shows the fee in red inside an HTML sentence, and
 * records the vehicle id. Pressing back caches a vehicle made from that id and the plate on screen
 * under "carInfo", then returns to CarSetHasActivity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.OrderPaymentBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

public class OrderDetailActivity extends BaseActivtiy {
	
	private TextView explainText;
	private TextView orderIdText;
	private TextView userNameText;
	TextView vehicleIdText;
	private TextView servicePeriodText;
	private TextView priceText;
	private TextView packageNameText;
	private Button confirmButton;
	/**
	 * This is set only by the payment-info reply. If back is pressed before that reply arrives,
	 * the cached vehicle has a null objId.
	 */
	String vehicleId;
	
	private void requestOrderPaymentInfo(String orderId){
		// The same thread name is given to the HUD and to netPost, and onRequestSuccess matches on
		// it.
		showProgressHUD("", "getOrderPaymentInfo");
		netPost("getOrderPaymentInfo", PackagePostData.getOrderPaymentInfo(orderId), OrderPaymentBean.class) ;
	}
	@Override
	public void onRequestSuccess(OFNetMessage msg) {
		super.onRequestSuccess(msg);
		if("getOrderPaymentInfo".equals(msg.threadName)){
			OrderPaymentBean bean = (OrderPaymentBean)msg.responsebean;
			// fee goes into the %s slot of the HTML, so a fee of "100.00" appears in red inside
			// the sentence.
			explainText.setText(Html.fromHtml(String.format("恭喜您,续费成功,支付金额<font color='#FF0000'>%s</font>元", bean.detail.fee)));
			orderIdText.setText(bean.detail.orderId);
			userNameText.setText(MyApplication.getStorage().userName);
			vehicleIdText.setText(bean.detail.lpno);
			servicePeriodText.setText(bean.detail.serviceContractEndDate);
			priceText.setText(bean.detail.fee);
			packageNameText.setText(bean.detail.subject);
			vehicleId = bean.detail.vehicleId;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, CarSetHasActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		VehicleBean.Vehicle vehicle = new VehicleBean.Vehicle();
		vehicle.objId = vehicleId;
		vehicle.lpno = vehicleIdText.getText().toString();
		MyApplication.putCached("carInfo", vehicle);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		setTitleText("续费成功");
		String orderId = getIntent().getStringExtra("orderId");
		explainText = (TextView)findViewById(R.id.tv_explain);
		orderIdText = (TextView)findViewById(R.id.tv_orderId);
		userNameText = (TextView)findViewById(R.id.tv_userName);
		userNameText.setText(MyApplication.getStorage().userName);
		vehicleIdText = (TextView)findViewById(R.id.tv_vehicleId);
		vehicleIdText.setText(MyApplication.getCurrentCar().lpno);
		servicePeriodText = (TextView)findViewById(R.id.tv_servicePeriodAmount);
		priceText = (TextView)findViewById(R.id.tv_price);
		packageNameText = (TextView)findViewById(R.id.tv_packageName);
		confirmButton = (Button)findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ConfirmPayClickListener(this));
		requestOrderPaymentInfo(orderId);
	}
}
