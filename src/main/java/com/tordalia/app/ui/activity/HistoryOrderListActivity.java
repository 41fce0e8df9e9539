/*
 * Shows a vehicle's payment orders as a paged list, requesting pages for the plate number and
 * vehicle id passed in the intent. A scroll listener asks for the next page when the bottom of the
 * list comes into view. canLoadMore and orderCount keep only one request in flight and stop
 * repeated requests at the same list length. Each response appends to the adapter's list, and the
 * footer shows status text.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.adapter.OrderPaymentAdapter;
import com.tordalia.app.bean.OrderPaymentListBean;
import com.tordalia.app.bean.OrderPaymentListBean.OrderPaymentInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;
import java.util.Iterator;

public class HistoryOrderListActivity extends BaseActivtiy {

	private ListView orderListView;
	private OrderPaymentAdapter orderAdapter;
	private MyFootView footView;
	/**
	 * Zero-based counter. loadOrderList sends pageNum + 1, so 0 requests page "1".
	 */
	int pageNum = 0;
	private final int pageSize = 10;
	private String plateNumber;
	private String vehicleId;
	/**
	 * False until the first request finishes. onFinished sets it true, and the scroll listener
	 * clears it before each further request.
	 */
	boolean canLoadMore = false;
	/**
	 * Holds the totalItemCount seen at the last scroll-triggered load, footer included. For
	 * example, 10 rows plus the footer give 11; reaching the bottom sets this to 11 and pageNum to
	 * 1, requesting page "2". If that page adds nothing, the count stays 11 and no further request
	 * fires.
	 */
	int orderCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.historyorderlist);
		setTitleText("历史订单");

		Intent intent = getIntent();
		plateNumber = intent.getStringExtra("lpno");
		vehicleId = intent.getStringExtra("vehicleId");

		orderListView = (ListView) findViewById(R.id.listview);
		orderAdapter = new OrderPaymentAdapter(this);
		footView = new MyFootView(this);
		// The footer is added as non-selectable and before setAdapter, which older platform
		// versions require for footer views.
		orderListView.addFooterView(footView, null, false);
		orderListView.setAdapter(orderAdapter);
		footView.showLoading();
		orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (canLoadMore) {
					if (firstVisibleItem + visibleItemCount >= totalItemCount) {
						if (orderCount < totalItemCount) {
							canLoadMore = false;
							orderCount = totalItemCount;
							pageNum++;
							loadOrderList();
						}
					}
				}
			}
		});
		loadOrderList();// 执行加载订单列表

	}

	public void loadOrderList() {
		String msg = PackagePostData.getOrderPaymentList("", "" + (pageNum + 1), plateNumber, vehicleId, "4");
		netPostDefaultUrl("getOrderPaymentList", msg, OrderPaymentListBean.class);
	}

	@Override
	public void onSucceed(OFNetMessage msg) {

		if (msg.threadName.equals("getOrderPaymentList")) {
			// The footer shows the server's result note on success; onMessageResult may replace it
			// afterwards.
			footView.setStatusText(msg.responsebean.resultNote);
		}
	}

	@Override
	public void onFailed(OFNetMessage msg) {

		if (msg.threadName.equals("getOrderPaymentList")) {
			footView.setStatusText(msg.errors);
		}
	}

	@Override
	public void onFinished(OFNetMessage msg) {

		if (msg.threadName.equals("getOrderPaymentList")) {
			// Loading is re-enabled once the request finishes, whether it succeeded or failed.
			canLoadMore = true;
		}

		super.onFinished(msg);
	}

	@Override
	public void onMessageResult(OFNetMessage msg) {

		if (msg.threadName.equals("getOrderPaymentList")) {
			ArrayList<OrderPaymentInfo> orders = ((OrderPaymentListBean) msg.responsebean).detail.orderList;

			// The size is taken before appending and decides which footer message is shown.
			int loadedCount = orders.size();
			Iterator<OrderPaymentInfo> it = orders.iterator();
			while (it.hasNext()) {
				OrderPaymentInfo info = it.next();
				orderAdapter.getOrders().add(info);
			}

			if (loadedCount > 0) {
				footView.setStatusText(getString(R.string.getalldata));
				// The adapter is notified only when rows were actually added.
				orderAdapter.notifyDataSetChanged();
			} else
				footView.setStatusText("没有信息");
		}
	}

}
