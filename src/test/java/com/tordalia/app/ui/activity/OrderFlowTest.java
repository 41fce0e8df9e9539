/*
 * Drives the order screens through Robolectric: paging through the order history, the renewal
 * payment round trip, going back from an order's detail, and the checks and booking on the
 * test-drive form. Each test builds its screen with open, then acts on the views and waits for a
 * toast, a list size or a text. The values it checks match the data StubServer and OrderApi set
 * up, such as plate 京A12345 for c1 and a fee of 300.
 */
package com.tordalia.app.ui.activity;

import static com.tordalia.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.bean.OrderPaymentListBean.OrderPaymentInfo;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Before
    public void setUp() {
        signIn();
        // While this flag is false, PayTask.pay answers resultStatus 6001, so every test starts
        // with payments failing. The flag is static, so without this reset the true left by
        // onlyAPaidPaymentIsRecorded would carry over.
        PayTask.setPaid(false);
    }

    /**
     * Every screen gets the same plate and StoreInfo extras, whatever key and value are passed.
     * setup() takes the activity through create, start and resume before the test touches its
     * views.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value).putExtra("lpno", "京A12345")
                .putExtra("info", new StoreInfo("s1", "东城4S店", "01088886666"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Sends the form and accepts a ConfirmDialog only if one is the latest dialog. This lets the
     * same helper end at a validation toast or go through confirmation to the server's answer.
     */
    private static void order(OrderCarDriveActivity drive, String phone, String time, String toast) {
        drive.phoneEdit.setText(phone);
        drive.timeText.setText(time);
        drive.orderButton.performClick();
        if (ShadowDialog.getLatestDialog() instanceof ConfirmDialog)
            CarFormeMapActivityTest.confirm();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void historyPagesOrSaysNone() {
        ListView list = open(HistoryOrderListActivity.class, "vehicleId", "c1").findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 1);
        assertEquals("京A12345", text(list.getChildAt(0).findViewById(R.id.tv_lpno)));
        // Scrolls one list height at a time until the last row is visible. The wait after it needs
        // more than 12 rows, which OrderApi's first page of 10 can't supply; c1 has 12 seeded
        // orders, plus one row that the loop below never reads as an order.
        while (list.getLastVisiblePosition() < list.getCount() - 1)
            list.scrollListBy(list.getHeight());
        waitFor(() -> list.getCount() > 12);
        // Each createTime must be new to the set, so a page loaded twice or overlapping pages make
        // the test fail.
        HashSet<String> times = new HashSet<String>();
        for (int i = 0; i < list.getCount() - 1; i++)
            assertTrue(times.add(((OrderPaymentInfo) list.getItemAtPosition(i)).createTime));

        HistoryOrderListActivity empty = open(HistoryOrderListActivity.class, "vehicleId", "c2");
        ListView none = empty.findViewById(R.id.listview);
        ViewGroup foot = (ViewGroup) none.getAdapter().getView(0, null, none);
        waitFor(() -> "没有信息".equals(text((TextView) foot.getChildAt(1))));
        // Waits another half second so any later page load has time to run; pageNum must still be
        // 1 after c2's empty first page.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, empty.pageNum);
    }

    @Test
    public void onlyAPaidPaymentIsRecorded() {
        OrderPayActivity pay = open(OrderPayActivity.class, "vehicleId", "c1");
        waitFor(() -> pay.orderIdText.length() > 0);
        TextView periodText = pay.findViewById(R.id.tv_servicePeriodAmount);
        String firstId = text(pay.orderIdText), period = text(periodText);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The result for request 101 is fed in by hand. The order id must then change while the
        // period text stays the same, since nothing was paid.
        pay.onActivityResult(101, Activity.RESULT_OK, null);
        waitFor(() -> !firstId.equals(text(pay.orderIdText)));
        assertEquals(period, text(periodText));

        PayTask.setPaid(true);
        String orderId = text(pay.orderIdText);
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The detail screen is built from the intent the pay screen started. The 300.00 it must
        // show is OrderApi's FEE of 300 times a count of 1.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        waitFor(() -> orderId.equals(text(detail.findViewById(R.id.tv_orderId))));
        assertEquals("恭喜您,续费成功,支付金额300.00元", text(detail.findViewById(R.id.tv_explain)));
        detail.findViewById(R.id.btn_confirm).performClick();
        assertTrue(detail.isFinishing());
        pay.onActivityResult(101, shadowOf(detail).getResultCode(), null);
        waitFor(() -> !period.equals(text(periodText)) && !orderId.equals(text(pay.orderIdText)));
    }

    @Test
    public void detailBackShowsTheVehicle() {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "orderId", "D00000001");
        // OrderApi numbers orders as D followed by eight digits counting from 1, so D00000001 is
        // the first seeded order, which belongs to c1. Back is pressed only after vehicleId has
        // loaded.
        waitFor(() -> detail.vehicleId != null);
        detail.onBackPressed();
        Activity car = Robolectric.buildActivity(CarSetHasActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("京A12345", text(car.findViewById(R.id.tv_vehicleId)));
    }

    @Test
    public void bookingChecksThenBooksOnce() {
        OrderCarDriveActivity drive = open(OrderCarDriveActivity.class, "productId", "p1");
        assertEquals("东城4S店 张三", text(drive.findViewById(R.id.txtstorename)) + " " + text(drive.nameEdit));
        drive.nameEdit.setText("");
        order(drive, "", "", drive.getString(R.string.p_entername));
        drive.nameEdit.setText("李四");
        order(drive, "", "", drive.getString(R.string.p_enterphone));
        order(drive, "1390000", "", "请输入正确的电话格式");
        order(drive, "13900000000", "", drive.getString(R.string.p_entertime));
        order(drive, "13900000000", "2000-01-01 08:00", drive.getString(R.string.appointgreatertheday));

        drive.timeText.performClick();
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(drive.getMainLooper()).idle();
        }
        // The first booking of the picked time must succeed and leave phone 13800000000 with an
        // empty time, since the two texts are joined. Booking the same time again must fail,
        // because OrderApi accepts one booking per store and time.
        String time = text(drive.timeText);
        order(drive, "13900000000", time, drive.getString(R.string.appointsucc));
        assertEquals("13800000000", text(drive.phoneEdit) + text(drive.timeText));
        order(drive, "13900000000", time, "该时间已被预约，请选择其他时间");
        CarFormeMapActivityTest.find(drive.getWindow().getDecorView(), drive.getString(R.string.telebook)).performClick();
        Intent dial = shadowOf(drive).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + "tel:01088886666", dial.getAction() + dial.getData());
    }
}
