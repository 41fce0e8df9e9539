/*
 * Robolectric tests for the two background services: the repeating message-count alarm and the
 * chat connection service. The alarm test fires the scheduled PendingIntent's intent into
 * MessageService by hand and waits for the counts to arrive. The chat tests start XMPPService
 * against a chat server running locally and poll its static connection and error fields.
 */
package com.tordalia.app.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.tordalia.app.MyApplication;
import com.tordalia.app.TestSupport;
import com.tordalia.client.service.XMPPService;
import com.tordalia.stub.MessageApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

/** Needs the chat server of .ci/prosody.sh on 127.0.0.1:5222. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void alarmFetchesMessageCountsAndTotalSumsThem() {
        // Called for the constructor's effect on the shared server; the object itself is not kept.
        new MessageApi(TestSupport.server());
        TestSupport.signIn();
        // Cleared so that counts left by earlier tests cannot reach the expected total of 4.
        MyApplication.counts.clear();
        app.startMessageAlarm();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 120000 ms, so the alarm repeats every two minutes.
        assertEquals(120000, alarm.interval);
        // Robolectric does not fire alarms, so the service is built from the intent saved in the
        // alarm's PendingIntent and started by hand.
        Robolectric.buildService(MessageService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        TestSupport.waitFor(() -> MyApplication.getTotalCount() == 4);
        // Key "2" must be present with a count of 0; if the entry were missing, unboxing would
        // throw NullPointerException instead of failing the assertion.
        assertEquals(0, (int) MyApplication.counts.get("2"));
        app.cancelMessageAlarm();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private ServiceController<XMPPService> startChat(String password) {
        // commit writes synchronously, so the ClientConfig built by the service reads these
        // values; the port keeps its default.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("account_username", "carowner")
                .putString("account_password", password).putString("account_server", "127.0.0.1").commit();
        app.startXmpp();
        // Robolectric only records the start, so the intent is taken from it and the service is
        // built and started by hand.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(XMPPService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(XMPPService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void chatLogsInAndDisconnectsOnStop() {
        ServiceController<XMPPService> service = startChat("secret123");
        // Login runs on the service's own thread, so the test polls; waitFor fails after 10 s.
        TestSupport.waitFor(() -> XMPPService.connection.isAuthenticated());
        // Also requires that TLS was used and that the key store file exists in the app's files
        // directory.
        assertTrue(XMPPService.connection.isSecureConnection() && new File(app.getFilesDir(), "KeyStore.bks").exists());
        app.stopXmpp();
        assertEquals(XMPPService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric only records the stop; destroy runs onDestroy, which disconnects.
        service.destroy();
        assertFalse(XMPPService.connection.isConnected());
    }

    @Test
    public void wrongPasswordStaysLoggedOut() {
        startChat("wrong");
        // The login thread disconnects before it sets error, so once error is non-null the
        // connection is already closed.
        TestSupport.waitFor(() -> XMPPService.error != null);
        assertFalse(XMPPService.connection.isAuthenticated() || XMPPService.connection.isConnected());
    }
}
