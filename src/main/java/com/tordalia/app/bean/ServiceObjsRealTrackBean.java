/*
 * Response listing track points with speed, GPS time, online status, latitude, longitude and
 * heading; the numeric fields arrive already typed.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.List;

public class ServiceObjsRealTrackBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public List<Track> objList;
    }

    public static class Track {
        public double speed;
        public String gpsTime;
        public int onlineStatus;
        public double latitude;
        public double longitude;
        public float direction;
    }
}
