/*
 * Background service that owns one static chat connection. On each start command it builds a
 * connection from the stored account settings if none is connected, then connects and logs in on a
 * separate thread. Other code watches progress through the static connection and error fields:
 * error is cleared before each attempt and set when building, connecting or logging in fails.
 * Destroying the service disconnects the connection.
 */
package com.tordalia.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tordalia.app.MyApplication;
import com.tordalia.client.data.ClientConfig;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class XMPPService extends Service {

    /**
     * Volatile so that a write on one thread is seen by readers on others; the login thread sets
     * error while callers poll both fields.
     */
    public static volatile XMPPTCPConnection connection;
    public static volatile Exception error;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started and stopped.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a connection is already connected only keeps the service sticky. A
        // connection that exists but is not connected is replaced by a new one.
        if (connection == null || !connection.isConnected()) {
            final ClientConfig config = new ClientConfig(PreferenceManager.getDefaultSharedPreferences(this));
            error = null;
            try {
                connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                        .setXmppDomain(MyApplication.imHost)
                        .setHost(config.server)
                        .setPort(config.port)
                        .setSecurityMode(SecurityMode.ifpossible)
                        .setCustomX509TrustManager(MyApplication.from(this).trustManager)
                        .setUsernameAndPassword(config.userName, config.password)
                        .build());
            } catch (Exception e) {
                error = e;
                // A configuration failure ends this attempt without asking the system to restart
                // the service.
                return START_NOT_STICKY;
            }
            // The thread works on this local copy, so a later start that replaces the static field
            // does not change which connection this thread logs in or disconnects.
            final XMPPTCPConnection conn = connection;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        conn.connect().login();
                    } catch (Exception e) {
                        Log.w("XMPPService", "chat login failed", e);
                        // Disconnecting after a failed connect or login means the next start
                        // command sees no live connection and builds a new one.
                        conn.disconnect();
                        error = e;
                    }
                }
            }, "XMPPService").start();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (connection != null)
            connection.disconnect();
        super.onDestroy();
    }
}
