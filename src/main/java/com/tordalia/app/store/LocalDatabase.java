/*
 * Derives the image base URL from MyApplication.serverUrl once, when it is constructed.
 */
package com.tordalia.app.store;

import android.content.Context;

import com.tordalia.app.MyApplication;

public class LocalDatabase {

    public String imageBaseUrl;

    public LocalDatabase(Context context) {
        imageBaseUrl = MyApplication.serverUrl + "/images/";
    }
}
