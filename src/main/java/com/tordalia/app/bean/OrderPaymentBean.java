/*
 * Response with one order's fee, id, plate, service contract end date, subject and vehicle id, all
 * as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class OrderPaymentBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String fee;
        public String orderId;
        public String lpno;
        public String serviceContractEndDate;
        public String subject;
        public String vehicleId;
    }
}
