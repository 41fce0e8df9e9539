package com.tordalia.app.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.TestSupport;
import com.tordalia.app.bean.OrderPaymentListBean.OrderPaymentInfo;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.app.util.DateUtil;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Before
    public void setUp() {
        TestSupport.signIn();
        PayTask.setPaid(false);
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value).putExtra("lpno", "京A12345")
                .putExtra("info", new StoreInfo("s1", "东城4S店", "01088886666"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(Window window, String text) {
        ArrayList<View> found = new ArrayList<View>();
        window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void order(OrderCarDriveActivity drive, String phone, String time, String toast) {
        drive.phoneEdit.setText(phone);
        drive.timeText.setText(time);
        drive.orderButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ConfirmDialog)
            tap(dialog.getWindow(), "确定");
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void historyPagesOrSaysNone() {
        ListView list = open(HistoryOrderListActivity.class, "vehicleId", "c1").findViewById(R.id.listview);
        TestSupport.waitFor(() -> list.getCount() > 1);
        View row = list.getChildAt(0);
        assertEquals("已完成京A12345", text(row.findViewById(R.id.tv_process)) + text(row.findViewById(R.id.tv_lpno)));
        while (list.getLastVisiblePosition() < list.getCount() - 1)
            list.scrollListBy(list.getHeight());
        TestSupport.waitFor(() -> list.getCount() > 12);
        HashSet<String> times = new HashSet<String>();
        for (int i = 0; i < list.getCount() - 1; i++)
            assertTrue(times.add(((OrderPaymentInfo) list.getItemAtPosition(i)).createTime));

        ListView none = open(HistoryOrderListActivity.class, "vehicleId", "c2").findViewById(R.id.listview);
        ViewGroup foot = (ViewGroup) none.getAdapter().getView(0, null, none);
        TestSupport.waitFor(() -> "没有信息".equals(text((TextView) foot.getChildAt(1))));
    }

    @Test
    public void onlyAPaidPaymentIsRecorded() {
        OrderPayActivity pay = open(OrderPayActivity.class, "vehicleId", "c1");
        TestSupport.waitFor(() -> pay.orderIdText.length() > 0);
        TextView periodText = pay.findViewById(R.id.tv_servicePeriodAmount);
        String firstId = text(pay.orderIdText), period = text(periodText);
        assertEquals("300.00", text(pay.findViewById(R.id.tv_price)));
        pay.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        pay.onActivityResult(101, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> !firstId.equals(text(pay.orderIdText)));
        assertEquals(period, text(periodText));

        PayTask.setPaid(true);
        String orderId = text(pay.orderIdText);
        pay.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> orderId.equals(text(detail.findViewById(R.id.tv_orderId))));
        assertEquals(period, text(detail.findViewById(R.id.tv_servicePeriodAmount)));
        Spanned fee = (Spanned) ((TextView) detail.findViewById(R.id.tv_explain)).getText();
        assertEquals("300.00", fee.subSequence(fee.nextSpanTransition(0, 99, ForegroundColorSpan.class), fee.length() - 1).toString());
        detail.findViewById(R.id.btn_confirm).performClick();
        assertTrue(detail.isFinishing() && shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        pay.onActivityResult(101, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> !period.equals(text(periodText)));
    }

    @Test
    public void detailBackShowsTheVehicle() {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "orderId", "D00000001");
        TestSupport.waitFor(() -> detail.vehicleId != null);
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
            shadowOf(Looper.getMainLooper()).idle();
        }
        String time = text(drive.timeText);
        assertTrue(time, DateUtil.isLater(time, DateUtil.getNowTime(), 1438));
        order(drive, "13900000000", time, drive.getString(R.string.appointsucc));
        assertEquals("13800000000", text(drive.phoneEdit) + text(drive.timeText));
        order(drive, "13900000000", time, "该时间已被预约，请选择其他时间");
        tap(drive.getWindow(), drive.getString(R.string.telebook));
        Intent dial = shadowOf(drive).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + "tel:01088886666", dial.getAction() + dial.getData());
    }
}
