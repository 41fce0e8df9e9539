/*
 * Response type whose Vehicle entries pair an object id with a plate.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class VehicleBean extends OFBaseBean {

    public static class Vehicle {
        public String objId;
        public String lpno;
    }
}
