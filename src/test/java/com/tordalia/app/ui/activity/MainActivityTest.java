/*
 * Drives the app's first start end to end with the seeded user signed in. MainActivity hands over
 * to the guide and finishes, the guide's button goes back to MainActivity, and that second
 * MainActivity is checked for its menu, the message alarm, the chat service start and one menu
 * click. Robolectric does not launch started activities, so each intent is taken from a shadow and
 * given to the next activity by hand.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestSupport;
import com.tordalia.client.service.XMPPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the guide at first, then the main menu lists its items and opens a screen from one. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsMenuAndOpensScreens() {
        TestSupport.server();
        TestSupport.signIn();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(first).getNextStartedActivity();
        // The first start only redirects, and it marks the guide's entry as guider.
        assertTrue(first.isFinishing() && "guider".equals(guide.getStringExtra("enter")));
        GuideActivity guider = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guider.findViewById(R.id.btn_help).performClick();
        // peek leaves the intent queued so that the next line can take it.
        assertTrue(guider.isFinishing() && shadowOf(guider).peekNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(guider).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Prints the menu with disabled items in brackets, for reading in the test output; nothing
        // here is asserted.
        StringBuilder screen = new StringBuilder("Main menu of " + MyApplication.getStorage().realName + ":\n");
        for (int i = 0; i < list.getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textview);
            screen.append(list.getAdapter().isEnabled(i) ? "  - " : "[").append(text.getText()).append(list.getAdapter().isEnabled(i) ? "\n" : "]\n");
        }
        System.out.println(screen);
        assertEquals("车辆位置", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textview)).getText().toString());
        // Row 0 must not be clickable, while row 1 is the first entry.
        assertFalse(list.getAdapter().isEnabled(0));
        // Opening the main screen must have scheduled the message alarm and started XMPPService.
        assertNotNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        assertEquals(XMPPService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        // Item 4 must open the history order list for the current car, c1.
        shadowOf(list).performItemClick(4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("vehicleId"));
    }
}
