/*
 * Response that carries the driving-record switch value as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class DrivingRecordSwitchBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public String switchVal;
    }
}
