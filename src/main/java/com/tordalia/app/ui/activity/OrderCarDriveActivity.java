/*
 * Books a test drive at a store: onCreate reads the store from the "info" extra and the product id
 * from "productId", prefills name and phone from app storage, and attaches listeners to the time
 * field, the order button and a title-bar button. showDateTimePicker opens a date picker that
 * starts at tomorrow and hands a prepared time picker to the date listener. submitOrder checks the
 * form, stops at the first failure with a toast, and otherwise asks for confirmation. A successful
 * reply resets the form, and a failed one shows the server's note.
 */
package com.tordalia.app.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.util.DateUtil;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.ConfirmDialog;

import java.util.Calendar;

public class OrderCarDriveActivity extends BaseActivtiy{
	TextView timeText;
	EditText nameEdit,phoneEdit;
	Button orderButton;
	StoreInfo storeInfo;
	String productId;
	Calendar calendar;
	int year,month,day;
	
	/**
	 * The calendar is kept in the field and moved one day ahead, so both pickers open at
	 * tomorrow's date with the current hour and minute. Passing false to the time picker gives a
	 * 12-hour AM/PM view. This method builds the time picker but does not show it; it only goes to
	 * the date listener.
	 */
	final void showDateTimePicker(){
		calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		final TimePickerDialog dialog = new TimePickerDialog(this, new TimeSetListener(this),calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
		new DatePickerDialog(this, new DateSetListener(this,dialog), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)).show();
	}
	
	/**
	 * The checks run in order and the first failure wins: empty name, empty phone, a phone whose
	 * length is not exactly 11 (a 10-digit "1380013800" is rejected), empty time, and finally a
	 * time that DateUtil.isLater with 0 does not place after now. This method sends no request. It
	 * only shows a confirm dialog, and its positive listener receives that dialog.
	 */
	final void submitOrder() {
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			Toast.makeText(this, getString(R.string.p_entername), Toast.LENGTH_SHORT).show();
			return ;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			Toast.makeText(this, getString(R.string.p_enterphone), Toast.LENGTH_SHORT).show();
			return ;
		}
		if (phoneEdit.getText().toString().length()!=11) {
			Toast.makeText(this, "请输入正确的电话格式", Toast.LENGTH_SHORT).show();
			return ;
		}
		String time = timeText.getText().toString();
		if (TextUtils.isEmpty(time)) {
			Toast.makeText(this, getString(R.string.p_entertime), Toast.LENGTH_SHORT).show();
			return ;
		}
		if (!DateUtil.isLater(time, DateUtil.getNowTime(), 0)) {
			Toast.makeText(this, getString(R.string.appointgreatertheday), Toast.LENGTH_SHORT).show();
			return ;
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitleText(R.string.remind);
		confirmDialog.setMessageText(getString(R.string.confirmappoint));
        confirmDialog.setPositiveListener(new OrderConfirmListener(this, confirmDialog));
        confirmDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordercardrive);
		// The launching intent must carry a StoreInfo under "info" because its storeName is read a
		// few lines below.
		storeInfo = getIntent().getParcelableExtra("info");
		productId = getIntent().getStringExtra("productId");
		setTitleRes(R.string.ordercardrive);
		titleBar.hideCarSelector();
		setRightButton(R.string.telebook, new TeleBookClickListener(this));
		((TextView)findViewById(R.id.txtstorename)).setText(storeInfo.storeName);
		nameEdit = (EditText)findViewById(R.id.txt_name);
		phoneEdit = (EditText)findViewById(R.id.txt_phone);
		nameEdit.setText(MyApplication.getStorage().realName);
		phoneEdit.setText(MyApplication.getStorage().phone);
		timeText = (TextView)findViewById(R.id.ordertime_txt);
		timeText.setOnClickListener(new TimeClickListener(this));
		orderButton = (Button)findViewById(R.id.buttonorder);
		orderButton.setOnClickListener(new OrderClickListener(this));
	}

	@Override
	public void onRequestSuccess(final OFNetMessage msg) {
		// After a booking succeeds, name and phone go back to the stored values and the time is
		// cleared, so another submit fails the empty-time check until a new time is picked.
		nameEdit.setText(MyApplication.getStorage().realName);
		phoneEdit.setText(MyApplication.getStorage().phone);
		timeText.setText("");
		Toast.makeText(this, getString(R.string.appointsucc), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestFailed(OFNetMessage msg) {
    	// The toast text comes from the response bean's resultNote.
    	Toast.makeText(this, msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
	}
}
