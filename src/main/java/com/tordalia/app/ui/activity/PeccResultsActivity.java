/*
 * Shows the peccancy query results for one car. onCreate reads the brand, engine, VIN and city
 * extras from the launching intent, shows a progress dialog and posts the query to the peccancy
 * URL under the key queryPeccancy. On success each returned record becomes a two-line list row.
 * The same list is kept, so a tapped row can open PeccPositionMapActivity with that record's place
 * and coordinates.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.PeccancyListBean;
import com.tordalia.app.bean.PeccancyListBean.Peccancy;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeccResultsActivity extends BaseActivtiy implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * The success handler replaces this list as a whole, and row positions index into it.
	 */
	private List<Peccancy> peccancies = new ArrayList<Peccancy>();
	private String brandId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peccresults);
		setTitleText(R.string.peccquery);
		titleBar.hideCarSelector();
		listView = (ListView) findViewById(R.id.peccList);
		// The list shows peccEmpty while it has no adapter and also when the result has no rows.
		listView.setEmptyView(findViewById(R.id.peccEmpty));
		listView.setOnItemClickListener(this);

		Intent intent = getIntent();
		brandId = intent.getStringExtra("brandId");
		showProgressHUD(getString(R.string.pecc_querying), "queryPeccancy");
		netPost("queryPeccancy", MyApplication.peccancyUrl, PackagePostData.queryPeccancy(brandId,
				intent.getStringExtra("engineNo"), intent.getStringExtra("vinNo"), intent.getStringExtra("city")),
				PeccancyListBean.class);
	}

	@Override
	public void onRequestSuccess(OFNetMessage msg) {
		super.onRequestSuccess(msg);
		// The base class sends every successful response here, and this key check ignores other
		// requests.
		if (msg.threadName.equals("queryPeccancy")) {
			peccancies = ((PeccancyListBean) msg.responsebean).detail.list;
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Peccancy p : peccancies) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("title", p.time + "  " + p.act);
				row.put("detail", getString(R.string.pecc_row, p.where, p.money, p.fen));
				rows.add(row);
			}
			listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
					new String[] { "title", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row's position matches its list index because the rows were built from this same list,
		// in order.
		Peccancy p = peccancies.get(position);
		Intent intent = new Intent(this, PeccPositionMapActivity.class);
		intent.putExtra("mBrandId", brandId);
		intent.putExtra("where", p.where);
		intent.putExtra("longitude", p.longitude);
		intent.putExtra("latitude", p.latitude);
		startActivity(intent);
	}
}
