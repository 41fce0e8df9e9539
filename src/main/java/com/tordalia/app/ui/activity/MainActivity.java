/*
 * Main menu screen for the signed-in user. Users without a first-run marker are sent to the guide
 * and the screen finishes at once. Otherwise it shows the fixed menu and starts the message alarm
 * and XMPP, which onDestroy stops again. List clicks map positions to screens.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.MainMenuAdapter;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.info.MenuItem;
import com.tordalia.app.store.CarStore;
import com.tordalia.app.ui.base.BaseActivtiy;

public class MainActivity extends BaseActivtiy implements AdapterView.OnItemClickListener {

	/**
	 * onItemClick switches on the positions in this array, so reordering or inserting entries
	 * means updating those cases; entries 0 and 5 have no icon and are not selectable.
	 */
	private static final MenuItem[] ITEMS = {
			new MenuItem("我的车辆", 0, false),
			new MenuItem("车辆位置", R.drawable.cxz_common_map_car, true),
			new MenuItem("违章查询", R.drawable.table_cell_wtl, true),
			new MenuItem("服务续费", R.drawable.cxz_mycar_menu_vehicle_file, true),
			new MenuItem("历史订单", R.drawable.cxz_mycar_menu_vehicle_history, true),
			new MenuItem("帮助", 0, false),
			new MenuItem("百问百答", R.drawable.help_btn, true),
			new MenuItem("服务条款", R.drawable.help_btn, true),
			new MenuItem("使用帮助", R.drawable.help_pager_btn, true),
			new MenuItem("找回密码", R.drawable.help_pager_btn, true),
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guide shows once per user: the marker is the key 1.0_ plus the user id in CarStore
		// preferences, and returning here skips all menu setup.
		if (!CarStore.getPreferences(this).contains("1.0_" + MyApplication.getStorage().userId)) {
			startActivity(new Intent(this, GuideActivity.class).putExtra("enter", "guider"));
			finish();
			return;
		}
		setContentView(R.layout.main_menu);
		setTitleText(R.string.app_name);
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new MainMenuAdapter(this, ITEMS));
		list.setOnItemClickListener(this);
		// Started only after the menu is shown, which matches the cleanup in onDestroy.
		MyApplication.from(this).startMessageAlarm();
		MyApplication.from(this).startXmpp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a screen that showed the menu (and so has its title bar) started them.
		if (titleBar != null) {
			MyApplication.from(this).cancelMessageAlarm();
			MyApplication.from(this).stopXmpp();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarInfo car = MyApplication.getCurrentCar();
		Intent intent;
		switch (position) {
			case 1:
				intent = new Intent(this, CarFormeMapActivity.class);
				break;
			case 2:
				intent = new Intent(this, PeccQueryActivity.class);
				break;
			case 3:
			case 4:
				// Renewal and order history both need a current car; without one a toast shows and
				// nothing opens.
				if (car == null) {
					showToast(getString(R.string.has_not_add_car));
					return;
				}
				intent = new Intent(this, position == 3 ? OrderPayActivity.class : HistoryOrderListActivity.class);
				intent.putExtra("vehicleId", car.objId).putExtra("lpno", car.lpno);
				break;
			case 6:
			case 7:
				// Position 6 asks the help screen for page 1 and position 7 for page 2.
				intent = new Intent(this, HelpServiceActivity.class).putExtra("requested_page_key", position == 6 ? "1" : "2");
				break;
			case 8:
				intent = new Intent(this, GuideActivity.class).putExtra("enter", "help");
				break;
			// The last entry, position 9, and any position not listed above open FindPassActivity.
			default:
				intent = new Intent(this, FindPassActivity.class);
		}
		startActivity(intent);
	}
}
