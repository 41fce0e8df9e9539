/*
 * Response holding one record of plate, engine number, VIN and city id.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class PeccOperRecordBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String lpno;
        public String engineNumber;
        public String vin;
        public String cityId;
    }
}
