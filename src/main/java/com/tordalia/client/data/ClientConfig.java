/*
 * Reads the chat account settings from shared preferences once, at construction, into final
 * fields.
 */
package com.tordalia.client.data;

import android.content.SharedPreferences;

import com.tordalia.app.MyApplication;

public class ClientConfig {

    public static boolean enabled;

    public final String userName;
    public final String password;
    public final String server;
    public final int port;

    public ClientConfig(SharedPreferences prefs) {
        userName = prefs.getString("account_username", "");
        password = prefs.getString("account_password", "");
        // The server defaults to the application's chat host. The port is stored as text and
        // parsed here, so a non-numeric value throws NumberFormatException from this constructor.
        server = prefs.getString("account_server", MyApplication.imHost);
        port = Integer.parseInt(prefs.getString("account_port", "5222"));
    }
}
