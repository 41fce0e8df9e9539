package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.TestSupport;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.ui.dialog.CityPicker;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeccQueryActivityTest {
    private PeccQueryActivity activity;

    @Before
    public void open() {
        TestSupport.server();
        TestSupport.signIn();
        activity = Robolectric.buildActivity(PeccQueryActivity.class).setup().get();
    }

    private static ViewGroup content(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static PeccResultsActivity results(Intent intent) {
        PeccResultsActivity results = Robolectric.buildActivity(PeccResultsActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.peccList);
        TestSupport.waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return results;
    }

    @Test
    public void carSelectionQueriesAndListsViolations() {
        // The car selector of the title bar, then the first car (京A12345, Beijing: last 6 of the engine).
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.city).getParent().getParent()).getChildAt(0);
        bar.getChildAt(1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Dialog hud = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !hud.isShowing());
        assertEquals("北京  北京", activity.cityText.getText().toString());
        assertEquals("345678", activity.engineEdit.getContent());
        assertEquals(View.GONE, activity.findViewById(R.id.vinNoView).getVisibility());

        activity.findViewById(R.id.searchPecc).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        ((ViewGroup) content(notice).getChildAt(3)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeccResultsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("京A12345", intent.getStringExtra("brandId"));
        assertEquals("110100", intent.getStringExtra("city"));

        PeccResultsActivity results = results(intent);
        ListView list = (ListView) results.findViewById(R.id.peccList);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        Intent map = shadowOf(results).getNextStartedActivity();
        assertEquals(PeccPositionMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("京A12345", map.getStringExtra("mBrandId"));
        assertEquals("西单北大街与西长安街路口", map.getStringExtra("where"));
        assertEquals("116.374", map.getStringExtra("longitude"));
        assertEquals("39.907", map.getStringExtra("latitude"));
    }

    @Test
    public void otherPlateFindsNoneAndWrongEngineIsRefused() {
        Intent intent = new Intent().putExtra("brandId", "沪B67890").putExtra("engineNo", "87654321")
                .putExtra("vinNo", "654321").putExtra("city", "310100");
        assertEquals(View.VISIBLE, results(intent).findViewById(R.id.peccEmpty).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        results(intent.putExtra("engineNo", "111111"));
        assertEquals("发动机号或车架号与车辆不符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plateWithoutCityIsNotSupported() {
        CarInfo car = new CarInfo();
        car.lpno = "新A00001";
        activity.onCarSelected(car);
        assertEquals(activity.getString(R.string.nosupportcity), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.city);
        assertFalse(activity.canSubmit());
    }

    @Test
    public void pickedCityWithoutRowsNeedsOnlyThePlate() {
        activity.cityText.performClick();
        CityPicker picker = (CityPicker) ShadowDialog.getLatestDialog();
        assertTrue(activity.cityText.isSelected());
        ((ListView) content(picker)).performItemClick(null, 8, 0); // 湖北 武汉: neither number asked
        assertFalse(picker.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.cityText.isSelected());
        assertEquals("湖北  武汉", activity.cityText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.enginNoView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vinNoView).getVisibility());
        activity.findViewById(R.id.searchPecc).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == picker);
        ((MyEditText) activity.findViewById(R.id.brandid)).setContent("A10001");
        activity.findViewById(R.id.searchPecc).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }
}
