/*
 * Centred footer row with a small spinner and a status text. showLoading shows the spinner with a
 * loading message. setStatusText hides the spinner completely and shows the given text, which is
 * how the loading state ends.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyFootView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView statusText;

    public MyFootView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        statusText = new TextView(context);
        statusText.setPadding(20, 20, 20, 20);
        addView(statusText);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        statusText.setText("正在加载…");
    }

    public void setStatusText(String text) {
        progressBar.setVisibility(GONE);
        statusText.setText(text);
    }
}
