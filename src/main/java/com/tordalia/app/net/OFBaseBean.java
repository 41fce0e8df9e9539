/*
 * Shared response envelope; MessageService treats result 0 as success.
 */
package com.tordalia.app.net;

public class OFBaseBean {
    public int result;
    public String resultNote;
}
