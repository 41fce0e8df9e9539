/*
 * Callback the title bar fires after the user picks a car.
 */
package com.tordalia.app.ui.widget;

import com.tordalia.app.bean.CarInfo;

public interface CarSelectListener {
    void onCarSelected(CarInfo car);
}
