/*
 * Response listing payment orders; each one keeps its subject, fee, plate and creation time as raw
 * strings.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

public class OrderPaymentListBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public ArrayList<OrderPaymentInfo> orderList;
    }

    public static class OrderPaymentInfo {
        public String subject;
        public String fee;
        public String lpno;
        public String createTime;
    }
}
