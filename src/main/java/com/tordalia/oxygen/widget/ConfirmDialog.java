/*
 * Dialog built in code with a title, a message, an optional inflated content area and a row with
 * the negative button on the left and the positive on the right. Either button first dismisses the
 * dialog and then calls its listener, if one is set. The negative button stays hidden until a
 * negative listener is set. Cancelling, by the back key or a touch outside, goes through the
 * negative button's click, so it acts exactly like that button.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentView;
    private final Button positiveButton;
    private final Button negativeButton;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context);
        // Has to come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels and is not scaled by screen density.
        root.setPadding(24, 24, 24, 24);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        contentView = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        negativeButton = new Button(context);
        negativeButton.setText("取消");
        // Hidden until setNegativeListener or setNegativeButton is called, so by default the
        // dialog offers only the positive button.
        negativeButton.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row evenly between the buttons. While the negative
        // button is GONE, the positive one takes the whole row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing when the
                // listener's code runs, even if that code throws.
                dismiss();
                if (positiveListener != null)
                    positiveListener.onClick(v);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null)
                    negativeListener.onClick(v);
            }
        });
    }

    @Override
    public void cancel() {
        // A cancel becomes a negative click: the dialog is dismissed and the negative listener
        // runs, even while the negative button is hidden, because performClick does not check
        // visibility. The base cancel is never called, so a cancel listener set on the dialog is
        // never notified.
        negativeButton.performClick();
    }

    public void setContentLayout(int layoutResId) {
        // The inflated views are attached to the content frame; calling this again adds more views
        // instead of replacing the ones already there.
        LayoutInflater.from(getContext()).inflate(layoutResId, contentView, true);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        // Setting any listener, even null, makes the negative button visible.
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int textResId, View.OnClickListener listener) {
        negativeButton.setText(textResId);
        setNegativeListener(listener);
    }
}
