/*
 * Shows the current car on a map with its plate, speed, time and status labels, two toggles for
 * public and hidden state, and buttons that open related screens. onCreate takes the application's
 * current car, binds the views and decides whether the map should follow the user's own location;
 * onResume draws the car marker and starts a timer that polls the car's real-time track every 15
 * seconds. Replies come back through onNetSuccess, onNetError and onNetFailure, told apart by the
 * request name, and update the car object, the application's stored car list and the views. A
 * toggle change sends a state request; if it fails, the toggle is flipped back, and
 * skipPublicCheck keeps that flip from starting a new request. Picking another car in the title
 * bar replaces car and repeats the refresh steps.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.maps.model.Marker;
import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.DrivingRecordSwitchBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.map.overlay.MarkerOption;
import com.tordalia.app.map.overlay.MarkerOverlay;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseAMapActivity;
import com.tordalia.app.ui.widget.CarSelectListener;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.SelectorHelper;
import com.tordalia.app.util.StatusUtil;
import com.tordalia.oxygen.widget.ConfirmDialog;
import com.tordalia.oxygen.widget.OutSlidingDrawer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CarFormeMapActivity extends BaseAMapActivity implements OnClickListener,OnCheckedChangeListener,CarSelectListener {

	/**
	 * Copied from the car in onResume and used as the navigation target when the navigation button
	 * is pressed.
	 */
	double lastLatitude;
	double lastLongitude;
	Button fuelButton, conditionButton, carHistoryButton, filesButton;
	View navigationButton;
	View historyButton;
	TextView plateText, speedText, timeText;
	ToggleButton publicToggle, hideToggle;
	LinearLayout buttonLayout;
	TextView statusText;
	TextView publicStatusText;
	TextView hideStatusText;
	Button pickedMeButton, positionRoleButton;
	OutSlidingDrawer slidingDrawer;

	CarInfo car;
	MarkerOverlay overlayManager;
	Timer timer;
	TimerTask timerTask;
	public String drivingRecordSwitch;
	// true while the map shows my own position instead of the car's
	private boolean locating = false;
	private boolean serviceExpired = false;

	/**
	 * Checks the application's current car rather than the car field, and shows a long toast when
	 * there is none.
	 */
	public boolean checkCarAdded() {
		if (MyApplication.getCurrentCar() == null) {
			Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the task is cancelled, so the timer survives a pause and onResume can schedule a
		// new task on it.
		if (timer != null && timerTask != null) {
			timerTask.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is created in onCreate, so this relies on onCreate having run to its end.
		timer.cancel();
	}

	@Override
	public void onNetError(OFNetMessage message) {
		// Real-track errors skip the base handler and are handled quietly below.
		if (!"serviceObjsRealTrack".equals(message.threadName)) {
			super.onNetError(message);
		}
		if ("serviceObjsRealTrack".equals(message.threadName)) {
			// On result 493 the live speed is reset to zero and the labels are rebuilt from the
			// cached car fields.
			if (message.responsebean.result == 493) {
				speedText.setText("0.0km/h");
				statusText.setText(StatusUtil.getOnlineStatusText(car.onlineStatus));
				if (car.ispublic == 1) {
					publicStatusText.setVisibility(View.VISIBLE);
				} else {
					publicStatusText.setVisibility(View.GONE);
				}
				if (car.invisibleStatus == 1) {
					hideStatusText.setVisibility(View.VISIBLE);
				} else {
					hideStatusText.setVisibility(View.GONE);
				}
				// setChecked here fires onCheckedChanged, but the toggles then match the car
				// fields, so no request is sent.
				refreshToggles();

				// After this the car counts as having no contract ("0"), so refreshCarOnMap and
				// the navigation and condition buttons take their no-contract branch.
				if (!"0".equals(car.existsContract)) {
					onNoContract();
					car.existsContract = "0";
				}
			}
		}
		
		if ("transformVehicleInvisibleState".equals(message.threadName)) {
			// Flipping the hide toggle back fires onCheckedChanged, but invisibleStatus has not
			// changed, so the check there sends nothing; for example, a failed request to hide
			// (status 0) flips the toggle to unchecked, and "unchecked with status 1" is false.
			hideToggle.setChecked(!hideToggle.isChecked());
		}else if ("transformVehiclePublicState".equals(message.threadName)) {
			// Set before the flip so the change it causes is consumed once in onCheckedChanged
			// without opening the public-info dialog.
			skipPublicCheck = true;
			publicToggle.setChecked(!publicToggle.isChecked());
		}

	}
	@Override
	public void onNetFailure(OFNetMessage message) {
		if ("transformVehicleInvisibleState".equals(message.threadName)) {
			hideToggle.setChecked(!hideToggle.isChecked());
		}else if ("transformVehiclePublicState".equals(message.threadName)) {
			skipPublicCheck = true;
			publicToggle.setChecked(!publicToggle.isChecked());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycarmap);
		initMap();
		setMyLocationEnabled(true);
		car = MyApplication.getCurrentCar();
		checkSerContactOutOfDate();

		if (car == null) {
			setAutoLocate(true);
			moveToMyLocation();
		} else {
			// The cast drops the fraction, so any position with both coordinates between -1 and 1
			// (for example 0.7, -0.4) counts as having no position.
			int latitude = (int) car.latitude;
			int longitude = (int) car.longitude;
			if (car.isBinded()) {
				if (latitude == 0 && longitude == 0) {
					// A bound car with no position only turns on auto-locate; the camera is not
					// moved here.
					setAutoLocate(true);// 新账号 绑定车的情况
				}
			} else {
				setAutoLocate(true);// 未绑定 车的情况
				moveToMyLocation();
			}
		}

		setTitleText(R.string.main_position);
		titleBar.setCarSelectListener(this);
		titleBar.showCarSelector();

		setRightButton(R.string.main_poi, new PoiClickListener(this));
		buttonLayout = (LinearLayout) findViewById(R.id.maplinearbutton);
		slidingDrawer = (OutSlidingDrawer) findViewById(R.id.slidingdraw);
		slidingDrawer.findViewById(R.id.slidecontentlayout).setOnTouchListener(new SlideContentTouchListener(this));

		navigationButton = findViewById(R.id.btn_navigation);
		navigationButton.setOnClickListener(this);

		historyButton = findViewById(R.id.btn_carhistory);
		historyButton.setOnClickListener(this);

		plateText = (TextView) findViewById(R.id.txt_carlpno);
		plateText.setText(car == null ? "暂无车辆" : car.getLpnoName());

		speedText = (TextView) findViewById(R.id.txt_speed);
		timeText = (TextView) findViewById(R.id.txt_time);
		publicToggle = (ToggleButton) findViewById(R.id.toogle_publiccar);
		hideToggle = (ToggleButton) findViewById(R.id.toogle_hidelocation);
		publicToggle.setOnCheckedChangeListener(this);
		hideToggle.setOnCheckedChangeListener(this);

		positionRoleButton = (Button) findViewById(R.id.positionRoleBtn);
		positionRoleButton.setOnClickListener(this);
		pickedMeButton = (Button) findViewById(R.id.btn_pickedme);
		pickedMeButton.setOnClickListener(this);

		statusText = (TextView) findViewById(R.id.carStatus);
		publicStatusText = (TextView) findViewById(R.id.carPublicStatus);
		hideStatusText = (TextView) findViewById(R.id.carHideStatus);

		bindMenuButtons();

		overlayManager = new MarkerOverlay();
		// A daemon timer, so it does not keep the process alive.
		timer = new Timer(true);
		titleBar.setTitleListener(new TitleListener(this));
		findViewById(R.id.contentLayout).setOnTouchListener(new ContentTouchListener(this));
		// Without a car the drawer and menu buttons stay hidden and no driving-record request is
		// made.
		if (car != null) {
			requestDrivingRecordSwitch();
			slidingDrawer.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		}else {
			slidingDrawer.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleBar.getExtraButton().setVisibility(View.GONE);
		if (car != null) {
			refreshCarOnMap();
			startRefreshTimer();
			// The navigation target is taken from the car as it is on resume.
			lastLatitude = car.latitude;
			lastLongitude = car.longitude;
			refreshToggles();
		}
	}

	private void bindMenuButtons() {
		fuelButton = (Button) findViewById(R.id.fuelcount);
		conditionButton = (Button) findViewById(R.id.carcondition);
		carHistoryButton = (Button) findViewById(R.id.carhistory);
		filesButton = (Button) findViewById(R.id.carfiles);

		fuelButton.setOnClickListener(this);
		conditionButton.setOnClickListener(this);
		carHistoryButton.setOnClickListener(this);
		filesButton.setOnClickListener(this);

		SelectorHelper.getInstance(this).setSelector(fuelButton, R.drawable.cxz_mycar_menu_fuel_consumption_statistics, R.drawable.cxz_mycar_menu_hl);
		SelectorHelper.getInstance(this).setSelector(conditionButton, R.drawable.cxz_mycar_menu_real_time_condition, R.drawable.cxz_mycar_menu_hl);
		SelectorHelper.getInstance(this).setSelector(carHistoryButton, R.drawable.cxz_mycar_menu_vehicle_history, R.drawable.cxz_mycar_menu_hl);
		SelectorHelper.getInstance(this).setSelector(filesButton, R.drawable.cxz_mycar_menu_vehicle_file, R.drawable.cxz_mycar_menu_hl);
	}

	/**
	 * A cancelled TimerTask can't be scheduled again, so each start cancels the old task and makes
	 * a new one; this also keeps a car switch from leaving two polls running.
	 */
	private void startRefreshTimer() {
		if (timer != null && timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new RealTrackTimerTask(this);

		// Delay 0 polls at once, then every 15000 ms.
		timer.schedule(timerTask, 0, 15000);
	}

	final void requestRealTrack() {
		if (car != null) {
			// Any pending real-track request is cancelled first so only one is outstanding.
			cancelRequest("serviceObjsRealTrack");
			netPost("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(car.objId), ServiceObjsRealTrackBean.class);
		}
	}

	final void refreshCarOnMap() {
		if (car != null) {
			// The overlay is removed and emptied before the one marker is added, so it only ever
			// holds the current car.
			removeOverlay(overlayManager);
			overlayManager.getMarkers().clear();
			if ("0".equals(car.existsContract)) {
				onNoContract();
				moveToMyLocation();
			} else {
				// An offline car (onlineStatus 0) gets the disabled icon.
				MarkerOption m = car.onlineStatus == 0 ? MarkerOption.create(BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car_disable), car.latitude, car.longitude) : MarkerOption.create(BitmapFactory.decodeResource(getResources(),
						R.drawable.cxz_common_map_car), car.latitude, car.longitude);
				m.setDirection(car.direction);
				overlayManager.addMarker(car.objId, m);

				addOverlay(overlayManager);
				// With an expired service the camera centers on the user even though the marker is
				// drawn.
				if (serviceExpired) {
					moveToMyLocation();
				} else {
					// Unlike the check in onCreate, this one only skips the camera move when
					// either coordinate is exactly zero.
					if (Double.compare(car.latitude, 0) == 0 || Double.compare(car.longitude, 0) == 0) {

					} else {
						animateTo(car.latitude, car.longitude, MyApplication.zoomLevel);
					}
				}
			}
		}
	}

	private void onNoContract() {
	}

	private void requestDrivingRecordSwitch() {
		String threadName = "getDrivingRecordSwitch";
		cancelRequest(threadName);
		// Uses the application's current car, not this.car; it is only called when a car is present.
		netPost(threadName, PackagePostData.getDrivingRecordSwitch(MyApplication.getCurrentCar().objId), DrivingRecordSwitchBean.class);
	}

	@Override
	public void onCarSelected(CarInfo car) {
		// Replaces the car without a null check, so the selector must pass a car.
		this.car = car;
		plateText.setText(this.car.getLpnoName());
		speedText.setText("");
		timeText.setText("");
		refreshCarOnMap();
		// Restarting the timer makes the first poll for the new car happen at once.
		startRefreshTimer();
		refreshToggles();
		checkSerContactOutOfDate();
		requestDrivingRecordSwitch();
	}

	private void checkSerContactOutOfDate() {
		String objid = "";
		if (car != null) {
			objid = car.objId;
		}
		if (!TextUtils.isEmpty(objid)) {
			netPost("isSerContactOutOfDate", PackagePostData.isSerContactOutOfDate(objid), SerContactOutOfDateBean.class);
		}
	}

	public void animateMarker(final double currentLat, final double currentLong, double destLat, double destLong) {
		// The marker is looked up by the current car's objId, so refreshCarOnMap must have added
		// it.
		MarkerOption markerOption = overlayManager.getMarkers().get(car.objId);
		final long start = SystemClock.uptimeMillis();

		final Marker marker = markerOption.getMarker();
		final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		// While this flag is set, onNetSuccess drops real-track replies.
		animating = true;
		Log.i("anim", "start : " + currentLat + "," + currentLong + "," + destLat + "," + destLong + ",");
		// The runnable gets longitude before latitude, each as a start and a delta; from (30.0,
		// 120.0) to (30.1, 120.2) it gets 120.0 with delta 0.2 and 30.0 with delta 0.1.
		handler.post(new MarkerAnimationRunnable(this, start, interpolator, currentLong, destLong - currentLong, currentLat, destLat - currentLat, marker));
	}

	Handler handler = new Handler();
	boolean animating;

	@Override
	public void onNetSuccess(OFNetMessage message) {
		super.onNetSuccess(message);
		// While a marker animation runs, real-track results are dropped.
		if (!animating || !message.threadName.equals("serviceObjsRealTrack")) {
			if (message.threadName.equals("serviceObjsRealTrack")) {
				// Only the first entry of the returned object list is used.
				final ServiceObjsRealTrackBean.Track track = ((ServiceObjsRealTrackBean) message.responsebean).detail.objList.get(0);
				// The track is handed to the handler rather than applied here.
				handler.post(new TrackUpdateRunnable(this, track));

			} else if ("transformVehiclePublicState".equals(message.threadName)) {
				// The Boolean passed as the message object in setPublicState, that is, the state
				// that was requested.
				boolean publicChecked = (Boolean) message.object;
				// The car field is updated before the toggle, so the setChecked callback finds the
				// states equal and sends nothing.
				car.ispublic = publicChecked ? 1 : 0;
				publicToggle.setChecked(publicChecked);
				if (car.ispublic == 1) {
					publicStatusText.setVisibility(View.VISIBLE);
				} else {
					publicStatusText.setVisibility(View.GONE);
				}

				// The change is also stored as the current car and copied into every stored entry
				// with the same objId; the loop variable shadows the car field, so this.car is the
				// source.
				MyApplication.setCurrentCar(car);
				ArrayList<CarInfo> list = MyApplication.getStorage().carList;
				for (int i = 0; i < list.size(); i++) {
					CarInfo car = list.get(i);
					if (car.objId.equals(this.car.objId)) {
						car.ispublic = this.car.ispublic;
					}
				}

			} else if ("transformVehicleInvisibleState".equals(message.threadName)) {
				boolean invisibleChecked = (Boolean) message.object;
				car.invisibleStatus = invisibleChecked ? 1 : 0;
				hideToggle.setChecked(invisibleChecked);
				if (car.invisibleStatus == 1) {
					hideStatusText.setVisibility(View.VISIBLE);
				} else {
					hideStatusText.setVisibility(View.GONE);
				}

				MyApplication.setCurrentCar(car);
				ArrayList<CarInfo> list = MyApplication.getStorage().carList;
				for (int i = 0; i < list.size(); i++) {
					CarInfo car = list.get(i);
					if (car.objId.equals(this.car.objId)) {
						car.invisibleStatus = this.car.invisibleStatus;
					}
				}
			} else if (message.threadName.equals("getDrivingRecordSwitch")) {
				DrivingRecordSwitchBean response = (DrivingRecordSwitchBean) message.responsebean;
				drivingRecordSwitch = response.detail.switchVal;
				// Any value other than "0", null included, shows the history button; onClick
				// checks the same value.
				if ("0".equals(drivingRecordSwitch)) {
					historyButton.setVisibility(View.GONE);
				} else {
					historyButton.setVisibility(View.VISIBLE);
				}

			} else if ("isSerContactOutOfDate".equals(message.threadName)) {
				SerContactOutOfDateBean response = (SerContactOutOfDateBean) message.responsebean;
				String isOut = response.detail.isOut;
				// Only "1" marks the service as expired and redraws, which moves the camera to the
				// user; any other value clears the flag without a redraw.
				if ("1".equals(isOut)) {
					serviceExpired = true;
					refreshCarOnMap();
				} else {
					serviceExpired = false;
				}
			}
		}
	}

	/**
	 * Set just before publicToggle is flipped back after a failed request, and cleared by the next
	 * change callback.
	 */
	boolean skipPublicCheck;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs for user taps and for setChecked calls alike; comparing with the car fields means
		// only a real difference sends a request.
		if (car != null) {
			if (buttonView.equals(publicToggle)) {
				if (!skipPublicCheck) {

					if (isChecked && car.ispublic == 0) {
						// Turning public on first asks for public info; turning it off sends the
						// request at once with empty info.
						showPublicInfoDialog();
					} else if (!isChecked && car.ispublic == 1) {
						setPublicState(false, "");
					}
				} else {
					skipPublicCheck = false;
				}
			} else if (buttonView.equals(hideToggle)) {
				if (isChecked && car.invisibleStatus == 0) {
					setInvisibleState(true);
				} else if (!isChecked && car.invisibleStatus == 1) {
					setInvisibleState(false);
				}
			}
		}
	}

	MyEditText publicInfoEdit;

	private void showPublicInfoDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContentLayout(R.layout.mycarmapforpublic);
		dialog.setTitleText(R.string.input_public_info);
		dialog.setPositiveListener(new PublicInfoConfirmListener(this));
		dialog.setNegativeListener(new PublicInfoCancelListener(this));
		dialog.show();
		// The input view from the dialog's content layout is kept in a field, not in the method.
		publicInfoEdit = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
	}

	void setPublicState(boolean isChecked, String publicInfo) {
		// isChecked true设置公车, false取消公车
		showProgressHUD("", "transformVehiclePublicState");
		String permitId = car.objId;
		// The requested state goes along as the message object so onNetSuccess can apply it.
		netPost("transformVehiclePublicState", PackagePostData.transformVehiclePublicState(permitId, isChecked, publicInfo), null, Boolean.valueOf(isChecked));
	}

	private void setInvisibleState(boolean isunvisible) {
		// isunvisible true表示不可见, false表示可见
		showProgressHUD("", "transformVehicleInvisibleState");
		String permitId = car.objId;
		// Sent as "1" for hidden and "0" for visible.
		String invisibleType = isunvisible ? "1" : "0";
		netPost("transformVehicleInvisibleState", PackagePostData.transformVehicleInvisibleState(permitId, invisibleType), null, Boolean.valueOf(isunvisible));
	}

	public void refreshToggles() {
		// Uses the car field without a null check, so callers only call it when a car is set.
		publicToggle.setChecked(car.ispublic == 1);
		hideToggle.setChecked(car.invisibleStatus == 1);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(navigationButton)) {
			if (checkCarAdded()) {
				// A car with no contract ("0") is not navigated to.
				if ("0".equals(car.existsContract)) {
					onNoContract();
				} else {
					navigateTo(lastLatitude, lastLongitude);
				}
			}
		} else if (v.equals(historyButton)) {
			if (checkCarAdded()) {
				if ("0".equals(drivingRecordSwitch)) {
					Toast.makeText(this, "此功能已经被用户隐藏", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(this, CarHistoryListActivity.class));
				}
			}
		} else if (v.equals(positionRoleButton)) {
			// Each press switches between centering on the user and centering on the car, and
			// swaps the button background to match.
			if (!locating) {
				moveToMyLocation();
				locating = true;
				positionRoleButton.setBackgroundResource(R.drawable.cxz_location_button_location_car);
			} else {
				positionRoleButton.setBackgroundResource(R.drawable.cxz_location_button_location_person);
				locating = false;

				if (car == null) {
					showToast("没有添加车辆信息，无法切换到车辆位置");
				} else if (car.isBind == 0) {
					moveToMyLocation();
					showToast("您的车辆没有绑定设备，无法切换到车辆位置");
				} else {
					if (serviceExpired) {
						showToast("设备服务期已过期，无法正常使用，不能切换到车辆位置");
					} else {
						// A zero latitude or longitude means the car has no position, so a toast
						// is shown instead of moving.
						if (Double.compare(car.latitude, 0) == 0 || Double.compare(car.longitude, 0) == 0) {
							Toast.makeText(this, R.string.car_no_position, Toast.LENGTH_LONG).show();
						} else {
							animateTo(car.latitude, car.longitude);
						}
					}
				}
			}
		} else if (v == fuelButton) {
			if (checkCarAdded()) {
				Intent intent = new Intent(this, StatisticsChartActivity.class);
				// The contract flag goes to the statistics screen, which opens even without a
				// contract.
				intent.putExtra("existsContract", car.existsContract);
				startActivity(intent);
			}
		} else if (v == conditionButton) {
			if (checkCarAdded()) {
				if ("0".equals(car.existsContract)) {
					onNoContract();
				} else {
					startActivity(new Intent(this, RealConditionAcitivity.class));
				}
			}
		} else if (v == carHistoryButton) {
			if (checkCarAdded()) {
				startActivity(new Intent(this, BusinessHistoryListActivity.class));
			}
		} else if (v == filesButton) {
			if (checkCarAdded()) {
				startActivity(new Intent(this, MyVehicleDetailActivity.class));
			}
		} else if (v == pickedMeButton) {
			// This screen opens without a car.
			startActivity(new Intent(this, PickedMeActivity.class));
		}
	}

}
