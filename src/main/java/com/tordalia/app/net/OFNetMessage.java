/*
 * Carries one network reply: thread name, parsed bean, payload object and error text.
 */
package com.tordalia.app.net;

public class OFNetMessage {
    public String threadName;
    public OFBaseBean responsebean;
    public Object object;
    public String errors;
}
