/*
 * Response listing peccancy entries; every field, including coordinates and amounts, arrives as a
 * string for the reader to parse.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.List;

public class PeccancyListBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public List<Peccancy> list;
    }

    public static class Peccancy {
        public String time;
        public String where;
        public String act;
        public String money;
        public String fen;
        public String longitude;
        public String latitude;
    }
}
