/*
 * Vertical layout whose first child acts as a header: clicking it toggles the visibility of every
 * other child. The flag starts as open, and show keeps the flag and the children's visibility in
 * step.
 */
package com.tordalia.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class OutSlidingDrawer extends LinearLayout implements View.OnClickListener {
    /**
     * Starts true without touching any child, so the children keep their inflated visibility until
     * the first toggle or close.
     */
    private boolean opened = true;

    public OutSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout needs at least one child after inflation; an empty drawer throws
        // NullPointerException here.
        getChildAt(0).setOnClickListener(this);
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        show(false);
    }

    private void show(boolean open) {
        opened = open;
        // Starting at 1 keeps the header itself visible, so the drawer can always be reopened.
        for (int i = 1; i < getChildCount(); i++)
            getChildAt(i).setVisibility(open ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        show(!opened);
    }
}
