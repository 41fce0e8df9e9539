/*
 * Response mapping message-type keys, held as strings, to counts; MessageService reads it.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.Map;

public class MessageCountBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public Map<String, Integer> counts;
    }
}
