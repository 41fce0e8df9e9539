/*
 * Formats dates as minute-precision text in one fixed pattern and compares two such texts with a
 * minute offset. Each call builds its own SimpleDateFormat, so no formatter instance is ever
 * shared between threads.
 */
package com.tordalia.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    public static String format(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }

    public static String getNowTime() {
        return format(new Date());
    }

    public static boolean isLater(String time, String base, int minutes) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            // Example: time 10:31, base 10:00 and minutes 30 give 10:31 > 10:30, so true; exactly
            // 10:30 gives false. Text that does not parse returns false rather than throwing.
            return format.parse(time).getTime() > format.parse(base).getTime() + minutes * 60000L;
        } catch (ParseException e) {
            return false;
        }
    }
}
