/*
 * Single-line text field with a fixed label in front, laid out side by side; the edit box takes
 * all the width the label leaves. getContent returns only what the user typed, while getFullText
 * puts the label in front of it, so label A with typed text 123 gives A123.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyEditText extends LinearLayout {

    private final TextView prefixView;
    private final EditText editText;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefixView = new TextView(context);
        editText = new EditText(context);
        editText.setSingleLine();
        // The background is removed so the label and the field read as one line.
        editText.setBackground(null);
        addView(prefixView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setMaxLength(int length) {
        // Replaces any existing input filters with this single length limit.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    public void setEditInputType(int type) {
        editText.setInputType(type);
    }

    public void setHintRes(int resId) {
        editText.setHint(resId);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    public void setPrefix(String prefix) {
        prefixView.setText(prefix);
    }

    public String getFullText() {
        return prefixView.getText().toString() + getContent();
    }
}
