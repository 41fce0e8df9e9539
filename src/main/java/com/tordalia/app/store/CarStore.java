/*
 * Holds the signed-in user and their cars, rebuilt from JSON that load reads from the private
 * car_store preferences under the key store.
 */
package com.tordalia.app.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tordalia.app.bean.CarInfo;

import java.util.ArrayList;

public class CarStore {

    private static final String PREFERENCES = "car_store";
    private static final String KEY = "store";

    public String userId;
    public String userName;
    public String realName;
    public String phone;
    public ArrayList<CarInfo> carList = new ArrayList<CarInfo>();
    public int currentIndex;

    /**
     * A null json or a null parse result leaves the defaults: null user fields, an empty car list
     * and index 0.
     */
    public CarStore(String json) {
        CarStore saved = json == null ? null : new Gson().fromJson(json, CarStore.class);
        if (saved != null) {
            userId = saved.userId;
            userName = saved.userName;
            realName = saved.realName;
            phone = saved.phone;
            // Keeps the empty list when the saved JSON has no carList, so carList is never null
            // after construction.
            if (saved.carList != null)
                carList = saved.carList;
            currentIndex = saved.currentIndex;
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns the saved JSON, or null when nothing is stored; the result can be passed straight to
     * the constructor.
     */
    public static String load(Context context) {
        return getPreferences(context).getString(KEY, null);
    }
}
