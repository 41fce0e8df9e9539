/*
 * Response listing online bookings with type, name, logo path, time and status code.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OnlineBookingHisBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public ArrayList<Item> bookList;
    }

    public static class Item {
        public String bookType;
        public String authName;
        public String logoPath;
        public String bookTime;
        public String bookStatus;

        /**
         * Maps status 1, 2 and 3 to fixed labels; any other value, null included, gets the default
         * label returned last.
         */
        public String getStatus() {
            if ("1".equals(bookStatus))
                return "已受理";
            else if ("2".equals(bookStatus))
                return "已完成";
            else if ("3".equals(bookStatus))
                return "已取消";
            return "待受理";
        }

        /**
         * Parses bookTime as yyyy-MM-dd HH:mm:ss in the default time zone; bad text throws
         * IllegalArgumentException with the raw value.
         */
        public Date getDate() {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bookTime);
            } catch (ParseException e) {
                throw new IllegalArgumentException(bookTime, e);
            }
        }
    }
}
