/*
 * Base row holder with the row container, mark icon and mark label that every subclass holder
 * inherits.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
    RelativeLayout itemArea;
    ImageView markIcon;
    TextView markView;
}
