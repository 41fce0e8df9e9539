/*
 * Holder for a booking row: type, name, brand logo and order text, plus the date and year timeline
 * views.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BookingViewHolder extends ItemViewHolder {
    TextView bookTypeView;
    TextView authNameView;
    ImageView brandImage;
    ImageView dateLine;
    ImageView yearLine;
    ImageView yearIcon;
    TextView yearView;
    TextView orderTextView;
}
