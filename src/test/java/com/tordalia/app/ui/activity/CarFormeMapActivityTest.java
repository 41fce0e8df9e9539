/*
 * Robolectric tests for the car map screen, run against the shared local server with the seeded
 * user signed in before each test. Tests change fields of the c1 vehicle record on the server, and
 * tearDown restores them because every test in the JVM shares that server. start places a last
 * known GPS position before building the activity; find and confirm locate views by their text and
 * press the latest dialog's confirm button.
 */
package com.tordalia.app.ui.activity;

import static com.tordalia.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.*;
import android.view.*;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.tordalia.app.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CarFormeMapActivityTest {
    /**
     * The server's live record, not a copy: changes made here are what the server returns, and the
     * app's requests change it too.
     */
    private final JsonObject c1 = server().vehicles.get("c1");
    private ActivityController<CarFormeMapActivity> controller;

    /**
     * Latitude 30.5 and longitude 114.3 are the phone position the tests expect the camera to show
     * whenever the car's position is not used.
     */
    static void placeMe() {
        Location me = new Location("gps");
        me.setLatitude(30.5);
        me.setLongitude(114.3);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation("gps", me);
    }

    private CarFormeMapActivity start() {
        placeMe();
        controller = Robolectric.buildActivity(CarFormeMapActivity.class).setup();
        return controller.get();
    }

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        // An activity that a test has already destroyed must not be paused again.
        if (!controller.get().isDestroyed())
            controller.pause();
        // Restores the fields the tests change: switch on, contract ending far in the future, car
        // visible.
        c1.addProperty("switchVal", "1");
        c1.addProperty("serviceContractEndDate", "2999-12-31");
        c1.addProperty("invisibleStatus", 0);
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first TextView, buttons included, whose text equals
        // the given string, or null if none does.
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        // found == null in the loop condition stops the search at the first match.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            found = find(((ViewGroup) v).getChildAt(i), text);
        return found;
    }

    static void confirm() {
        // Throws NullPointerException if the latest dialog has no view with the positive label
        // that ConfirmDialog sets.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void carTrackMovesMarkerAndTogglesRoundTrip() {
        double lat = c1.get("latitude").getAsDouble();
        CarFormeMapActivity a = start();
        // The plate comes from the c1 record that signIn stored.
        assertEquals("京A12345", a.plateText.getText().toString());
        Marker marker = a.overlayManager.getMarkers().get("c1").getMarker();
        assertTrue(a.getMap().markers.contains(marker));
        // With the car online, the camera is centred on the car and not on the placed GPS
        // position.
        assertEquals(lat, a.getMap().getCameraTarget().latitude, 1e-9);
        // Speed arrives with the tracking request, so the test waits for the text to be non-empty.
        waitFor(() -> a.speedText.length() > 0);
        assertEquals("在线", a.statusText.getText().toString());
        a.hideToggle.performClick();
        // Pressing hide must update both the activity's car and the server's record.
        waitFor(() -> a.car.invisibleStatus == 1 && c1.get("invisibleStatus").getAsInt() == 1);
        // Moving the looper's clock on by 2 s lets later posted tracking work run; the assertions
        // then expect a position north of the first one, with the marker moved to it.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.car.latitude > lat);
        assertEquals(a.car.latitude, marker.getPosition().latitude, 1e-9);

        a.publicToggle.performClick();
        a.publicInfoEdit.setContent("出租");
        // Turning public on asks for text in a ConfirmDialog, and confirming sends it.
        confirm();
        waitFor(() -> a.car.ispublic == 1);
        a.publicToggle.performClick();
        waitFor(() -> a.car.ispublic == 0 && c1.get("ispublic").getAsInt() == 0);
        a.publicToggle.performClick();
        // Backing out of the dialog is a cancel, which ConfirmDialog routes to its negative
        // button, so the toggle must return to off.
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor(() -> !a.publicToggle.isChecked());

        a.navigationButton.performClick();
        // The navigation intent's data has to carry the last latitude as text.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("" + a.lastLatitude));
        a.fuelButton.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("StatisticsChartActivity"));
    }

    @Test
    public void noContractAndServerErrorsPutTogglesBack() {
        // switchVal 0 is expected to make the screen hide the history button at first.
        c1.addProperty("switchVal", "0");
        CarFormeMapActivity a = start();
        waitFor(() -> a.historyButton.getVisibility() == View.GONE);
        find(a.getWindow().getDecorView(), "京A12345").performClick();
        // Clicking the plate opens a list dialog; choosing item 1 must bring the speed to 0.0km/h
        // and show the history button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "0.0km/h".equals(a.speedText.getText().toString()) && a.historyButton.getVisibility() == View.VISIBLE);
        // Exactly one marker, the car's, stays on the map.
        assertEquals(1, a.getMap().markers.size());
        a.hideToggle.performClick();
        // The server refuses hide for this car, so the toggle must be put back unchecked and a
        // toast must say that the car has no service.
        waitFor(() -> !a.hideToggle.isChecked());
        assertEquals("车辆未开通服务", ShadowToast.getTextOfLatestToast());
        a.publicToggle.performClick();
        confirm();
        waitFor(() -> !a.publicToggle.isChecked());
    }

    @Test
    public void expiredServiceShowsMeAndSwitchOffHidesHistory() {
        c1.addProperty("switchVal", "0");
        // A contract end date in the past marks the service as expired, so the camera must go to
        // the phone's latitude of 30.5.
        c1.addProperty("serviceContractEndDate", "2000-01-01");
        CarFormeMapActivity a = start();
        waitFor(() -> a.historyButton.getVisibility() == View.GONE && a.getMap().getCameraTarget().latitude == 30.5);
        a.positionRoleButton.performClick();
        // After two presses the latest toast must be the refusal for an expired service.
        a.positionRoleButton.performClick();
        assertEquals("设备服务期已过期，无法正常使用，不能切换到车辆位置", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        // After destroy the screen's Timer must be cancelled, because scheduling on a cancelled
        // Timer throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> a.timer.schedule(new RealTrackTimerTask(a), 0));
    }

    @Test
    public void noCar() {
        // With no car the camera falls back to the GPS longitude of 114.3, the plate shows the
        // no-car text and the button row is gone.
        signOut();
        CarFormeMapActivity a = start();
        assertEquals(114.3, a.getMap().getCameraTarget().longitude, 1e-9);
        assertEquals("暂无车辆", a.plateText.getText().toString());
        assertEquals(View.GONE, a.buttonLayout.getVisibility());
        a.fuelButton.performClick();
        assertEquals("您还没有添加车辆", ShadowToast.getTextOfLatestToast());
    }
}
