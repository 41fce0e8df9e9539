/*
 * Response holding a list of fault codes, messages and report times.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FaultListBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public ArrayList<Fault> faultList;
    }

    public static class Fault {
        public String tcCode;
        public String tcMsg;
        public String tcReportTime;

        /**
         * Parses yyyy-MM-dd HH:mm:ss in the default time zone with a new formatter on each call;
         * unparseable text throws IllegalArgumentException carrying the raw value.
         */
        public Date getTcReportTime() {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tcReportTime);
            } catch (ParseException e) {
                throw new IllegalArgumentException(tcReportTime, e);
            }
        }
    }
}
