/*
 * Copies the cache directory and the screen pixel size into MyApplication statics; they are
 * captured once here, so this must run before those values are read.
 */
package com.tordalia.app.setup;

import android.app.Application;
import android.util.DisplayMetrics;

import com.tordalia.app.MyApplication;

public class AppSetup {

    public static void init(Application application) {
        MyApplication.cacheDirectory = application.getCacheDir();
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        MyApplication.displayWidth = metrics.widthPixels;
        MyApplication.displayHeight = metrics.heightPixels;
    }
}
