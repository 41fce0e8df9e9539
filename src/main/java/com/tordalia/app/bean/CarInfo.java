/*
 * Vehicle record with plate, position, heading and status flags.
 */
package com.tordalia.app.bean;

public class CarInfo {
    public String objId;
    public String lpno;
    public double latitude;
    public double longitude;
    public float direction;
    public int onlineStatus;
    public int ispublic;
    public int invisibleStatus;
    public int isBind;
    public String existsContract;
    public String engineNumber;
    public String vin;

    /**
     * Falls back to a fixed placeholder label when the plate is null or empty.
     */
    public String getLpnoName() {
        return lpno == null || lpno.length() == 0 ? "未知车牌" : lpno;
    }

    /**
     * True only when isBind is exactly 1.
     */
    public boolean isBinded() {
        return isBind == 1;
    }
}
