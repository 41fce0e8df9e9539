/*
 * Robolectric tests for three list adapters that check each row's bound views. The booking and
 * fault tests feed five records, newest first, and compare each row with a compact timeline string
 * that timeline builds from the mark, icon, year and line views. The fault test also checks the
 * icon chosen from the fault code and binds every row twice. The guide test checks the row
 * numbering and that only the first row has its own background.
 */
package com.tordalia.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.*;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.TestSupport;
import com.tordalia.app.bean.FaultListBean.Fault;
import com.tordalia.app.bean.OnlineBookingHisBean.Item;
import com.tordalia.app.ui.activity.MaintainGuideItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Newest first: two days in 2024 and two in 2023, with two entries on 30 April so that a day
     * holding more than one record is covered.
     */
    private static final String[] TIMES = {"2024-05-02 10:00:00", "2024-04-30 12:00:00", "2024-04-30 09:00:00",
            "2023-12-31 09:00:00", "2023-12-30 09:00:00"};
    // a row's timeline: "date mark[* its icon] [year row][| line down to the next day]"
    private static final String[] TIMELINE = {"05月02日* 2024年", "04月30日* ", " |", "12月31日* 2023年", "12月30日* "};

    private static String timeline(View row) {
        // The year counts only when both the year text and its line are visible. The fixed spaces
        // keep a missing icon or year visible in the string, as in row 2's " |".
        return text(row, R.id.mark) + (shown(row, R.id.mark_icon) ? "* " : " ")
                + (shown(row, R.id.year) && shown(row, R.id.year_line) ? text(row, R.id.year) : "") + (shown(row, R.id.date_line) ? "|" : "");
    }

    private static boolean shown(View row, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both count as hidden.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void bookingRows() {
        // Makes sure the local server and its proxy settings are in place before any row is built.
        TestSupport.server();
        OnlineBookingAdapter adapter = new OnlineBookingAdapter(context, 120);
        for (int i = 0; i < TIMES.length; i++) {
            Item item = new Item();
            // With type "3" and status "2", row 2 must read as the joined text asserted at the end
            // of the test.
            item.bookType = "3";
            item.bookStatus = "2";
            item.authName = "4S店" + i;
            item.bookTime = TIMES[i];
            adapter.getItems().add(item);
        }
        for (int i = 0; i < TIMES.length; i++)
            assertEquals(TIMELINE[i], timeline(adapter.getView(i, null, null)));
        // Passing null as convertView makes the adapter build a new row, so row 2 is bound from
        // scratch.
        View row = adapter.getView(2, null, null);
        assertEquals("保险预约4S店2已完成", text(row, R.id.booktype) + text(row, R.id.tv_authname) + text(row, R.id.orderText));
    }

    @Test
    public void faultRows() {
        // One code for each leading letter P, B, C and U, plus one that starts with a digit,
        // matched in order to the icon suffixes; the digit case expects the catch-all icon.
        String[] codes = {"P0101", "B1000", "C0035", "U0100", "0A12"};
        String[] icons = {"power", "car_body", "car_chasis", "signal", "others"};
        FaultListAdapter adapter = new FaultListAdapter(context, 120);
        for (int i = 0; i < TIMES.length; i++) {
            Fault fault = new Fault();
            fault.tcCode = codes[i];
            fault.tcMsg = "故障" + i;
            fault.tcReportTime = TIMES[i];
            adapter.getItems().add(fault);
        }
        for (int pass = 0; pass < 2; pass++) // a list binds its rows again when scrolled back
            for (int i = 0; i < TIMES.length; i++) {
                // The second pass must give the same timeline as the first, so the row decorations
                // may depend only on the items and not on which rows were bound before.
                View row = adapter.getView(i, null, null);
                assertEquals(TIMELINE[i] + "故障码：" + codes[i] + "故障描述：故障" + i, timeline(row) + text(row, R.id.tv_code) + text(row, R.id.tv_desc));
                // Robolectric records the resource a drawable was created from, so the icon is
                // checked by its resource entry name.
                assertEquals("cxz_condition_index_history_icon_" + icons[i], context.getResources().getResourceEntryName(
                        shadowOf(row.<ImageView>findViewById(R.id.img_type).getDrawable()).getCreatedFromResId()));
            }
    }

    @Test
    public void maintainGuideRows() {
        MaintainGuideAdapter adapter = new MaintainGuideAdapter(context, Arrays.asList(
                new MaintainGuideItem(1, "更换机油"), new MaintainGuideItem(2, "检查刹车")));
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, null);
            // The count view holds the 1-based position: row 0 shows 1, row 1 shows 2.
            assertEquals((i + 1) + adapter.getItem(i).title, text(row, R.id.maintainguide_count) + text(row, R.id.maintainguide_item));
            assertEquals(i == 0 ? R.drawable.maintain_guide_bg : R.drawable.maintain_guide_bg_below,
                    shadowOf(row.findViewById(R.id.maintain_content).getBackground()).getCreatedFromResId());
        }
    }
}
