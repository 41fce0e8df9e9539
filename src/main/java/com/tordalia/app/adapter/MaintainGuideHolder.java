/*
 * Caches a guide row's views in its tag, so recycled rows skip findViewById.
 */
package com.tordalia.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class MaintainGuideHolder {
	final MaintainGuideAdapter adapter;
	LinearLayout contentLayout;
	TextView itemView;
	TextView countView;

	MaintainGuideHolder(MaintainGuideAdapter adapter) {
		this.adapter = adapter;
	}
}
