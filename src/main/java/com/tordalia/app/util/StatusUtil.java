/*
 * Maps an online-status code to display text: 0 gives the offline label, any other value gives the
 * online label.
 */
package com.tordalia.app.util;

public class StatusUtil {

    public static String getOnlineStatusText(int onlineStatus) {
        return onlineStatus == 0 ? "离线" : "在线";
    }
}
