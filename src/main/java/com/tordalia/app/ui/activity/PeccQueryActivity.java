/*
 * Drives a traffic-violation query form. A car picked in the title bar clears the engine and VIN
 * fields, then fillCarInfo derives a city from the plate, fills the plate and the trimmed engine
 * and VIN numbers, and asks the server for a saved query record for that car. The city's
 * engineLength and vinLength decide which rows show, which hints appear and which fields canSubmit
 * requires. If the record reply carries a plate, the results screen opens right away with the
 * record's values and the record is saved again. Otherwise startResults sends the same extras
 * built from the form.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.PeccOperRecordBean;
import com.tordalia.app.util.ViewUtil;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.dialog.CityPicker;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.view.city.CityInfo;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.oxygen.widget.ConfirmDialog;

public class PeccQueryActivity extends BaseActivtiy implements CarSelectListener {
	private TextView brandLabel, engineLabel;
	MyEditText brandEdit;
	MyEditText engineEdit;
	MyEditText vinEdit;
	TextView cityText;
	private Button searchButton;
	static String peccancyUrl = "http://www.pingan.com/ebusiness/auto/mobile/upingan/peccancyIndex.html";
	CityPicker cityPicker;
	CityInfo city;
	/**
	 * These flags mirror the chosen city's length rules and are read by canSubmit, so
	 * applyCityFieldRules must run whenever city changes.
	 */
	boolean hasEngineNo = false;
	boolean hasVinNo = false;
	private View engineRow;
	private View vinRow;
	
	/**
	 * For each length, 0 hides the row and clears its flag, -1 shows the row with the "any length"
	 * hint, and any other value shows the row with a hint stating the count. The plate and engine
	 * cells switch between the wt and wb drawable pairs depending on whether another row is shown
	 * below them.
	 */
	void applyCityFieldRules(CityInfo cInfo) {
		if (0 != cInfo.engineLength) {
			hasEngineNo = true;
			engineRow.setVisibility(View.VISIBLE);
		} else {
			engineRow.setVisibility(View.GONE);
			hasEngineNo = false;
		}
		if (0 != cInfo.vinLength) {
			hasVinNo = true;
			if (hasEngineNo) {
				engineLabel.setBackgroundResource(R.drawable.table_cell_wtl);
				engineEdit.setBackgroundResource(R.drawable.table_cell_wt);
			}
			vinRow.setVisibility(View.VISIBLE);
		} else {
			engineLabel.setBackgroundResource(R.drawable.table_cell_wbl);
			engineEdit.setBackgroundResource(R.drawable.table_cell_wb);
			vinRow.setVisibility(View.GONE);
			hasVinNo = false;
		}
		if(hasEngineNo || hasVinNo){
			brandLabel.setBackgroundResource(R.drawable.table_cell_wtl);
			brandEdit.setBackgroundResource(R.drawable.table_cell_wt);
		}else{
			brandLabel.setBackgroundResource(R.drawable.table_cell_wbl);
			brandEdit.setBackgroundResource(R.drawable.table_cell_wb);
		}
		
		// Padding is set again after the backgrounds change, because setting a background drawable
		// can replace a view's padding with the drawable's own.
		engineLabel.setPadding(ViewUtil.dipToPx(this, 4.0F), 0, 0, 0);
		brandLabel.setPadding(ViewUtil.dipToPx(this, 4.0F), 0, 0, 0);
		engineEdit.setPadding(ViewUtil.dipToPx(this, 2.0F), 0, 0, 0);
		brandEdit.setPadding(ViewUtil.dipToPx(this, 2.0F), 0, 0, 0);
		if (-1 == cInfo.engineLength) {
			engineEdit.setHintRes(R.string.enstrall);
		} else {
			// An engineLength of 6 puts "六" into the enstr format.
			engineEdit.setHintText(String.format(getString(R.string.enstr), cityNumberToChinese(cInfo.engineLength)));
		}
		if (-1 == cInfo.vinLength) {
			vinEdit.setHintRes(R.string.vinstrall);
		} else {
			vinEdit.setHintText(String.format(getString(R.string.vinstr), cityNumberToChinese(cInfo.vinLength)));
		}
	}
	
	/**
	 * Only 3 through 8 map to a Chinese numeral. Any other value, such as 17, returns "", which
	 * leaves that slot in the hint empty.
	 */
	private String cityNumberToChinese(int i){
		String wan = "";
		if (3 == i) {
			wan = "三";
		} else if (4 == i) {
			wan = "四";
		} else if (5 == i) {
			wan = "五";
		} else if (6 == i) {
			wan = "六";
		}else if (7 == i) {
			wan = "七";
		}else if (8 == i) {
			wan = "八";
		}
		return wan;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peccquery);
		setTitleText(getString(R.string.peccquery));

		titleBar.setCarSelectListener(this);
		cityPicker = new CityPicker(this);
		cityPicker.setOnCityPickListener(new CityPickListener(this));
		cityPicker.setDismissListener(new CityDismissListener(this));

		brandLabel = (TextView) findViewById(R.id.brandidText);
		engineLabel = (TextView) findViewById(R.id.enginNoText);
		engineRow = findViewById(R.id.enginNoView);
		vinRow = findViewById(R.id.vinNoView);
		brandEdit = (MyEditText) findViewById(R.id.brandid);
		brandEdit.getEditText().setTextSize(18);
		engineEdit = (MyEditText) findViewById(R.id.enginNo);
		vinEdit = (MyEditText) findViewById(R.id.vinNo);
		cityText = (TextView) findViewById(R.id.city);
		cityText.setOnClickListener(new CityClickListener(this));
		// This limits the part after the one-character prefix to 6 characters.
		brandEdit.setMaxLength(6);
		
		// The password variation masks the engine number as it is typed.
		engineEdit.setEditInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

		searchButton = (Button) findViewById(R.id.searchPecc);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
	

	/**
	 * Returns true only when a city is chosen, the plate is not blank, and the engine and VIN
	 * fields are non-blank wherever the city requires them.
	 */
	final boolean canSubmit() {
		if (city == null)
			return false;
		if (ViewUtil.isBlank(brandEdit.getContent()))
			return false;
		if (hasEngineNo && ViewUtil.isBlank(engineEdit.getContent()))
			return false;
		if (hasVinNo && ViewUtil.isBlank(vinEdit.getContent()))
			return false;
		return true;
	}

	final void startResults() {
		Intent intent = new Intent(this, PeccResultsActivity.class);
		// city is dereferenced here, so callers must check canSubmit first. The plate is
		// uppercased, and the engine and VIN numbers are trimmed.
		intent.putExtra("brandId", brandEdit.getFullText().toUpperCase());
		intent.putExtra("engineNo", engineEdit.getContent().trim());
		intent.putExtra("vinNo", vinEdit.getContent().trim());
		intent.putExtra("city", city.cityId);
		startActivity(intent);
	}

	/**
	 * The first character becomes the prefix and the rest the content, so "沪A12345" gives "沪" and
	 * "A12345". A one-character plate leaves the content "", and an empty plate leaves both "".
	 */
	private void fillBrand(String plateNum) {
		String first = plateNum;
		String second = "";
		if (plateNum.length() > 0) {
			first = plateNum.substring(0, 1);
		}
		brandEdit.setPrefix(first);
		if (plateNum.length() > 1) {
			second = plateNum.substring(1);
		}
		brandEdit.setContent(second);
	}

	private void fillCarInfo(CarInfo car) {
		String plateNum = car.lpno;
		// A plate containing 京, 沪 or 渝 anywhere maps to that single character. Otherwise the first
		// two characters are the key, so "粤B12345" looks up "粤B". A plate shorter than two
		// characters gives no city.
		if (plateNum.contains("京")) {
			city = cityPicker.findCity("京");
		} else if (plateNum.contains("沪")) {
			city = cityPicker.findCity("沪");
		} else if (plateNum.contains("渝")) {
			city = cityPicker.findCity("渝");
		} else if (plateNum.length() >= 2) {
			city = cityPicker.findCity(plateNum.substring(0, 2));
		} else {
			city = null;
		}
		// With no city the fields are left unfilled, but queryOperRecord below still runs.
		if (city == null) {
			Toast.makeText(this, R.string.nosupportcity, Toast.LENGTH_SHORT).show();
		} else {
			cityText.setText(city.provinceName + "  " + city.cityName);
		}
		if (city != null) {
			fillBrand(plateNum);
			applyCityFieldRules(city);
			int es = city.engineLength;
			String engineNum = car.engineNumber;
			// A number at least the city length is cut to its last es characters, e.g. es=6
			// keeps "345678" from "12345678". Shorter numbers are not filled, leaving the field as
			// cleared in onCarSelected.
			if (es == -1) {
				engineEdit.setContent(engineNum);
			} else if (es != 0) {
				int elen = engineNum.length();
				if (elen >= es) {
					engineEdit.setContent(engineNum.substring(elen - es));
				}
			}

			// The VIN follows the same rule as the engine number: vs=6 keeps the last six
			// characters of a 17-character VIN, -1 fills the whole VIN, and 0 fills nothing.
			int vs = city.vinLength;
			String vinNum = car.vin;
			if (vs == -1) {
				vinEdit.setContent(vinNum);
			} else if (vs != 0) {
				int vlen = vinNum.length();
				if (vlen >= vs) {
					vinEdit.setContent(vinNum.substring(vlen - vs));
				}
			}
		}
		
		queryOperRecord(car);
	}
	
	private void queryOperRecord(CarInfo car){
		// Any pending record query is cancelled first, so only the latest car's request stays in
		// flight. No request is sent when the car or its objId is null.
		cancelRequest("queryPeccOperRecord");
		if (car!=null&&car.objId != null) {
			showProgressHUD(getString(R.string.hud_getmycar), "queryPeccOperRecord");
			netPost("queryPeccOperRecord", PackagePostData.queryPeccOperRecord(car.objId), PeccOperRecordBean.class);
		}
	}
	
	@Override
	public void onCarSelected(CarInfo car) {
		// Both fields are cleared first, because fillCarInfo skips numbers shorter than the city
		// length and would otherwise leave the previous car's values.
		engineEdit.setContent("");
		vinEdit.setContent("");
		fillCarInfo(car);
		
	}

	@Override
	public void onRequestSuccess(OFNetMessage msg) {
		super.onRequestSuccess(msg);
		if (msg.threadName.equals("queryPeccOperRecord")) {
			PeccOperRecordBean bean = (PeccOperRecordBean) msg.responsebean;
			// An empty lpno means no saved record exists, so the form stays open for manual entry.
			if (!TextUtils.isEmpty(bean.detail.lpno)) {
				Intent intent = new Intent(this, PeccResultsActivity.class);
				String brandId = bean.detail.lpno;
				String engineNumber = bean.detail.engineNumber;
				String vin = bean.detail.vin;
				String cityId = bean.detail.cityId;
				intent.putExtra("brandId", brandId);
				intent.putExtra("engineNo", engineNumber);
				intent.putExtra("vinNo", vin);
				intent.putExtra("city", cityId);
				startActivity(intent);
				saveOperRecord(brandId,vin,engineNumber,cityId);
			}
		}
	}
	
	private void saveOperRecord(String brandId,String vin,String engineNumber,String cityId){
		cancelRequest("savePeccOperRecord");
		// Passing null as the bean class posts without a parsed reply. The car id sent is the
		// app's current car, not the car that was queried.
		netPost("savePeccOperRecord", PackagePostData.savePeccOperRecord(MyApplication.getStorage().userId, MyApplication.getCurrentCar().objId, brandId, vin, engineNumber, cityId), null);
	}

	/**
	 * Both dialog listeners receive the dialog so they can act on it when a button is pressed.
	 */
	final void showNotice() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitleText(getString(R.string.notice));
		confirmDialog.setMessageText(getString(R.string.remind_peccquery));
		confirmDialog.setPositiveListener(new ConfirmListener(this, confirmDialog));
		confirmDialog.setNegativeButton(R.string.cancle, new CancelListener(this, confirmDialog));
		confirmDialog.show();
	}

}
