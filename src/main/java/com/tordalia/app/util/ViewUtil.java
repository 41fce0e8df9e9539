/*
 * Static helpers for device identifiers, checks for empty or blank strings, and conversion from
 * dip to pixels.
 */
package com.tordalia.app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ViewUtil {

    public static String getPhoneId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The context argument is not used; the value comes from the build constants.
     */
    public static String getPhoneSerial(Context context) {
        return Build.SERIAL;
    }

    public static String getPhoneName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        // Unlike isEmpty, text made only of whitespace also counts as blank.
        return text == null || text.trim().length() == 0;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive sizes: 10 dip at
        // density 1.5 is 15.0 + 0.5, giving 15; 3 dip is 4.5 + 0.5, giving 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
