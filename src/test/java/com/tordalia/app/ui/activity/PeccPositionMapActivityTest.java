/*
 * Builds PeccPositionMapActivity with a plate, a place name and coordinates. It checks that the
 * plate is on screen and that the map's first marker is at latitude 31.3 and titled with the
 * place, then checks the camera target. With longitude 120.6 the camera centres on the marker;
 * with "0" it must end on latitude 30.5, a position other than the marker's.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import com.amap.api.maps.AMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PeccPositionMapActivityTest {

    private AMap show(String longitude) {
        CarFormeMapActivityTest.placeMe();
        PeccPositionMapActivity a = Robolectric.buildActivity(PeccPositionMapActivity.class, new Intent().putExtra("mBrandId", "苏E11111")
                .putExtra("where", "人民路口").putExtra("longitude", longitude).putExtra("latitude", "31.3")).setup().get();
        assertNotNull(CarFormeMapActivityTest.find(a.getWindow().getDecorView(), "苏E11111"));
        assertEquals(31.3, a.getMap().markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("人民路口", a.getMap().markers.get(0).getTitle());
        return a.getMap();
    }

    @Test
    public void showsPlaceMarkerAndCentresOnIt() {
        assertEquals(31.3, show("120.6").getCameraTarget().latitude, 1e-9);
    }

    @Test
    public void longitudeZeroLocatesMe() {
        assertEquals(30.5, show("0").getCameraTarget().latitude, 1e-9);
    }
}
