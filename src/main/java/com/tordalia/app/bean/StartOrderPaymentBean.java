/*
 * Response to starting a payment, returning an order id and fee as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class StartOrderPaymentBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String orderId;
        public String fee;
    }
}
