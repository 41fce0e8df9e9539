/*
 * Tests the violation query form and its results screen. Choosing a stored car fills the city and
 * engine number, a query lists violations and opens the map for one, wrong numbers are refused,
 * and an unsupported plate blocks submitting. A hand-picked city may need only the plate, and a
 * saved query record opens the results at once. Each test gets a fresh PeccQueryActivity after
 * signIn.
 */
package com.tordalia.app.ui.activity;

import static com.tordalia.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.widget.ListView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.CityPicker;
import com.tordalia.app.ui.widget.MyEditText;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PeccQueryActivityTest {
    private PeccQueryActivity activity;

    @Before
    public void open() {
        signIn();
        activity = Robolectric.buildActivity(PeccQueryActivity.class).setup().get();
    }

    /**
     * Returns once the list has an adapter or any toast has appeared, so a caller can check either
     * the rows or a refusal text.
     */
    private static PeccResultsActivity results(Intent intent) {
        PeccResultsActivity results = Robolectric.buildActivity(PeccResultsActivity.class, intent).setup().get();
        ListView list = results.findViewById(R.id.peccList);
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return results;
    }

    @Test
    public void carSelectionQueriesAndListsViolations() {
        CarFormeMapActivityTest.find(activity.getWindow().getDecorView(), "京A12345").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog hud = ShadowDialog.getLatestDialog();
        waitFor(() -> !hud.isShowing());
        // The city text is province and city joined by two spaces. 345678 is the last six digits
        // of c1's engine number 12345678.
        assertEquals("北京  北京", activity.cityText.getText().toString());
        assertEquals("345678", activity.engineEdit.getContent());

        // The query goes through a confirmation. The results must list the two violations
        // PeccancyApi holds under 京A12345/110100, and tapping row 0 must pass the first one's
        // plate, place and coordinates to the map screen as strings.
        activity.findViewById(R.id.searchPecc).performClick();
        CarFormeMapActivityTest.confirm();
        PeccResultsActivity results = results(shadowOf(activity).getNextStartedActivity());
        ListView list = results.findViewById(R.id.peccList);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        Intent map = shadowOf(results).getNextStartedActivity();
        assertEquals(PeccPositionMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("京A12345 西单北大街与西长安街路口 116.374 39.907", map.getStringExtra("mBrandId") + " " + map.getStringExtra("where")
                + " " + map.getStringExtra("longitude") + " " + map.getStringExtra("latitude"));
    }

    @Test
    public void otherPlateFindsNoneAndWrongEngineIsRefused() {
        // The engine number 87654321 and the vin ending 654321 match c2, so PeccancyApi refuses
        // nothing. City 310100 has no violations, so the empty view shows and no toast appears.
        Intent intent = new Intent().putExtra("brandId", "沪B67890").putExtra("engineNo", "87654321")
                .putExtra("vinNo", "654321").putExtra("city", "310100");
        assertEquals(View.VISIBLE, results(intent).findViewById(R.id.peccEmpty).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only the engine number changes; 87654321 doesn't end with 111111, so PeccancyApi's 400
        // fault must come back as a toast.
        results(intent.putExtra("engineNo", "111111"));
        assertEquals("发动机号或车架号与车辆不符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plateWithoutCityIsNotSupported() {
        CarInfo car = new CarInfo();
        car.lpno = "新A00001";
        activity.onCarSelected(car);
        assertEquals(activity.getString(R.string.nosupportcity), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.canSubmit());
    }

    @Test
    public void pickedCityWithoutRowsNeedsOnlyThePlate() {
        activity.cityText.performClick();
        CityPicker picker = (CityPicker) ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 8, 0); // 湖北 武汉: neither number asked
        assertFalse(picker.isShowing());
        assertEquals("湖北  武汉", activity.cityText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.enginNoView).getVisibility());
        // With the plate empty, searching opens no new dialog, so the picker is still the latest
        // one. Once the plate body is typed, the sent plate is the province prefix 鄂 joined to
        // A10001.
        activity.findViewById(R.id.searchPecc).performClick();
        assertSame(picker, ShadowDialog.getLatestDialog());
        ((MyEditText) activity.findViewById(R.id.brandid)).setContent("A10001");
        activity.findViewById(R.id.searchPecc).performClick();
        CarFormeMapActivityTest.confirm();
        assertEquals("鄂A10001", shadowOf(activity).getNextStartedActivity().getStringExtra("brandId"));
    }

    @Test
    public void storedRecordOpensTheResultsAtOnce() throws Exception {
        // The record is saved on the server before the second stored car is selected. Selecting it
        // must then start the results screen without any click, carrying the saved city.
        BaseActivtiy.send(MyApplication.apiUrl, PackagePostData.savePeccOperRecord("u1", "c2", "沪B67890", "654321", "", "310100"));
        CarInfo car = MyApplication.getStorage().carList.get(1);
        MyApplication.setCurrentCar(car);
        activity.onCarSelected(car);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("310100", shadowOf(activity).getNextStartedActivity().getStringExtra("city"));
    }
}
