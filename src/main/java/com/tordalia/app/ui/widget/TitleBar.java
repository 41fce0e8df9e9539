/*
 * Title bar built in code: a weighted title text that takes the spare width, then a car button, an
 * extra button and a right button, the last two hidden until a caller shows them. The car button
 * shows the current car from MyApplication. Tapping it lists every stored car, and picking one
 * makes it the current car for the whole app, relabels the button and notifies the
 * CarSelectListener if one is set.
 */
package com.tordalia.app.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;

import java.util.List;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    private final TextView titleView;
    private final Button carButton;
    private final Button extraButton;
    private final Button rightButton;
    private CarSelectListener carSelectListener;

    public TitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding(16, 0, 0, 0);
        carButton = new Button(context);
        carButton.setOnClickListener(this);
        extraButton = new Button(context);
        extraButton.setVisibility(View.GONE);
        rightButton = new Button(context);
        rightButton.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(carButton);
        addView(extraButton);
        addView(rightButton);
        // The current car is read here only at construction, so a car changed elsewhere appears
        // only after showCarSelector is called again.
        showCarSelector();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setCarSelectListener(CarSelectListener listener) {
        carSelectListener = listener;
    }

    public void showCarSelector() {
        CarInfo car = MyApplication.getCurrentCar();
        // A null current car shows a fixed prompt instead of the car's getLpnoName text.
        carButton.setText(car == null ? "选择车辆" : car.getLpnoName());
        carButton.setVisibility(View.VISIBLE);
    }

    public void hideCarSelector() {
        carButton.setVisibility(View.GONE);
    }

    public Button getExtraButton() {
        return extraButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    @Override
    public void onClick(View v) {
        // Names are built in list order, so the dialog's index maps straight back into cars; an
        // empty list opens a dialog with no items.
        final List<CarInfo> cars = MyApplication.getStorage().carList;
        String[] names = new String[cars.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = cars.get(i).getLpnoName();
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CarInfo car = cars.get(which);
                MyApplication.setCurrentCar(car);
                carButton.setText(car.getLpnoName());
                // The listener is optional; the app-wide current car is set even when no listener
                // is registered.
                if (carSelectListener != null)
                    carSelectListener.onCarSelected(car);
            }
        }).show();
    }
}
