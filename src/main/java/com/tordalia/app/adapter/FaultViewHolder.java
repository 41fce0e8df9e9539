/*
 * Holder for a fault row: code, type icon and description, plus the date and year timeline views.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FaultViewHolder extends ItemViewHolder {
    TextView codeView;
    ImageView typeIcon;
    TextView descView;
    ImageView dateLine;
    ImageView yearLine;
    ImageView yearIcon;
    TextView yearView;
}
