package com.tordalia.app.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeccPositionMapActivityTest {

    private AMap show(String longitude) {
        CarFormeMapActivityTest.placeMe();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeccPositionMapActivity.class).putExtra("mBrandId", "苏E11111")
                .putExtra("where", "人民路口").putExtra("longitude", longitude).putExtra("latitude", "31.3");
        PeccPositionMapActivity a = Robolectric.buildActivity(PeccPositionMapActivity.class, intent).setup().get();
        assertNotNull(CarFormeMapActivityTest.find(a.getWindow().getDecorView(), "苏E11111"));
        Marker marker = a.getMap().markers.get(0);
        assertEquals(31.3, marker.getPosition().latitude, 1e-9);
        assertEquals("人民路口", marker.getTitle());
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
