/*
 * Displays maintenance-guide entries as numbered rows on top of ArrayAdapter, which takes its
 * count from the same list. getView recycles rows through a MaintainGuideHolder kept in the view
 * tag. Entry number 1 is styled differently from the rest.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.ui.activity.MaintainGuideItem;

import java.util.List;

public class MaintainGuideAdapter extends ArrayAdapter<MaintainGuideItem> {

	protected LayoutInflater inflater;
	String emptyText = "";
	/**
	 * The same list is given to ArrayAdapter, so changes made through either one are seen by both.
	 */
	private List<MaintainGuideItem> items;

	public MaintainGuideAdapter(Context context, List<MaintainGuideItem> maintainGuideItems) {
		super(context, R.layout.maintainguide_content, maintainGuideItems);
		this.inflater = LayoutInflater.from(context);
		this.items = maintainGuideItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MaintainGuideHolder holder = null;
		MaintainGuideItem item = items.get(position);
		View view = null;
		if (convertView == null) {
			holder = new MaintainGuideHolder(this);
			view = inflater.inflate(R.layout.maintainguide_content, null);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.maintain_content);
			holder.itemView = (TextView) view.findViewById(R.id.maintainguide_item);
			holder.countView = (TextView) view.findViewById(R.id.maintainguide_count);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MaintainGuideHolder) view.getTag();
		}

		// Fresh layout params on every bind: full width with an 8-pixel right margin.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 8, 0);
		// Entry number 1 gets the top background with padding 18 above and 10 below; every other
		// entry gets the lower background with 8 above and below.
		if (item.number == 1) {
			holder.contentLayout.setBackgroundResource(R.drawable.maintain_guide_bg);
			holder.contentLayout.setPadding(0, 18, 0, 10);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.maintain_guide_bg_below);
			holder.contentLayout.setPadding(0, 8, 0, 8);
		}
		holder.contentLayout.setLayoutParams(params);
		holder.countView.setText(item.number + "");// 为int类型，需要转成String字符串
		holder.itemView.setText(item.title);
		return view;
	}

}
