/*
 * Binds booking-history items to the booking row layout, with BookingHistoryAdapter as the binder
 * that draws them.
 */
package com.tordalia.app.adapter;

import android.content.Context;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.bean.OnlineBookingHisBean.Item;

public class OnlineBookingAdapter extends BaseRecordAdapter<Item> {

    public OnlineBookingAdapter(Context context, int baseX) {
        super(context, baseX, R.layout.outlinebooking_list_item);
    }

    @Override
    ItemBinder createHelper(Context context) {
        return new BookingHistoryAdapter(context, this);
    }

    /**
     * Maps codes "1" to "4" to fixed booking-type labels; null or any other value gives an empty
     * string.
     */
    public static String toStatusText(String status) {
        if ("1".equals(status)){
            return "维修预约";
        } else if ("2".equals(status)){
            return "保养预约";
        } else if ("3".equals(status)){
            return "保险预约";
        } else if ("4".equals(status)){
            return "年审预约";
        }
        return "";
    }

}
