/*
 * Runs a renewal payment. On each resume it reads the "vehicleId" and "lpno" extras and requests
 * the package list. When the list arrives, the first package's id, end date and name are shown and
 * startOrderPayment is posted for "alipay", and that reply fills in the order id and fee.
 * payWithAlipay signs an order string built from the displayed price and order id and runs
 * AlipayRunnable on a new thread. openOrderDetail opens the detail screen for a result, and a
 * RESULT_OK return reloads the package list.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.alipay.SignUtil;
import com.tordalia.app.bean.OrderPaymentPackageListBean;
import com.tordalia.app.bean.StartOrderPaymentBean;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderPayActivity extends BaseActivtiy {
	
	private TextView vehicleIdText;
	private TextView userNameText;
	TextView orderIdText;
	private TextView periodText;
	private TextView priceText;
	private TextView packageNameText;
	private Button payButton;
	private String lpno;
	private String vehicleId;
	private String packageId;
	
	/**
	 * The first value sent is the order id currently displayed. The orderId parameter is passed
	 * separately, and the reply is parsed as the base OFBaseBean.
	 */
	void updateOrderPayment(int payState,String payInfo,String orderId){
		showProgressHUD("", "appUpdateOrderPayment");
		netPost("appUpdateOrderPayment", PackagePostData.appUpdateOrderPayment(orderIdText.getText().toString(),payState,payInfo,orderId), OFBaseBean.class) ;
	}
	
	public void payWithAlipay() {  
        
       
		// Price and order id are read from the text views, so they hold whatever the last
		// startOrderPayment reply set there.
		String orderName = SignUtil.getOrderInfo("续费", "套餐一",priceText.getText().toString(),orderIdText.getText().toString());
		String sign = SignUtil.sign(orderName);  
        // URLEncoder turns characters such as '+', '/' and '=' into %2B, %2F and %3D, so a sign
        // "ab+c=" becomes "ab%2Bc%3D".
        try {  
            /** 
             * 仅需对sign 做URL编码 
             */  
            sign = URLEncoder.encode(sign, "UTF-8");  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
        }  
  
        /** 
         * 签名后的支付信息 
         */  
        final String payInfo = orderName + "&sign=\"" + sign + "\"&" + SignUtil.getSignType();  
   
         
        Runnable payRunnable = new AlipayRunnable(this,payInfo);
  
        // The payment call runs on its own thread, away from the UI thread. The thread is started
        // but not kept or joined.
        Thread payThread = new Thread(payRunnable);  
        payThread.start();  
  
    }  
	
	
	 Handler handler = new PayHandler(this);
	 
	private void requestPackageList(){
		showProgressHUD("", "getOrderPaymentPackageList");
		netPost("getOrderPaymentPackageList", PackagePostData.getOrderPaymentPackageList(vehicleId), OrderPaymentPackageListBean.class) ;
	}
	
	private void startPayment(){
		showProgressHUD("", "startOrderPayment");
		netPost("startOrderPayment", PackagePostData.startOrderPayment("alipay",vehicleId,packageId,"1"), StartOrderPaymentBean.class) ;
	}
	@Override
	public void onRequestSuccess(OFNetMessage msg) {
		super.onRequestSuccess(msg);
		if("getOrderPaymentPackageList".equals(msg.threadName)){
			OrderPaymentPackageListBean bean = (OrderPaymentPackageListBean)msg.responsebean;
			// Only the first package is used, so an empty packageList throws
			// IndexOutOfBoundsException.
			packageId = bean.detail.packageList.get(0).packageId;
			periodText.setText(bean.detail.packageList.get(0).orderContractEndDate);
			packageNameText.setText(bean.detail.packageList.get(0).packageName);
			// Starting the payment is chained to the list reply, so every package-list load posts
			// a new startOrderPayment.
			startPayment();
		}else if("startOrderPayment".equals(msg.threadName)){
			StartOrderPaymentBean bean = (StartOrderPaymentBean)msg.responsebean;
			orderIdText.setText(bean.detail.orderId);
			priceText.setText(bean.detail.fee);
		}
	}
	
	public void openOrderDetail(String orderId){
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		startActivityForResult(intent,101);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; requestCode 101 is not, so any child activity that finishes
		// with RESULT_OK triggers a reload.
		switch (resultCode) {
		case RESULT_OK:
			requestPackageList();
			break;

		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpay);
		setTitleText("订单支付");
		orderIdText = (TextView)findViewById(R.id.tv_orderId);
		userNameText = (TextView)findViewById(R.id.tv_userName);
		userNameText.setText(MyApplication.getStorage().userName);
		vehicleIdText = (TextView)findViewById(R.id.tv_vehicleId);
		periodText = (TextView)findViewById(R.id.tv_servicePeriodAmount);
		priceText = (TextView)findViewById(R.id.tv_price);
		packageNameText = (TextView)findViewById(R.id.tv_packageName);
		payButton = (Button)findViewById(R.id.btn_pay);
		payButton.setOnClickListener(new PayClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		vehicleId = intent.getStringExtra("vehicleId");
		lpno = intent.getStringExtra("lpno");
		vehicleIdText.setText(lpno);
		requestPackageList();
	}
}
