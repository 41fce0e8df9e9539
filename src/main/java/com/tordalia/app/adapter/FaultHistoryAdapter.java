/*
 * Binds fault-history rows for FaultListAdapter. It shows each fault's code and message through
 * resource patterns and picks an icon from the code's first letter. It draws the timeline from
 * each fault's report time. It extends TimelineAdapter, overriding how neighbouring dates are read
 * and leaving the header empty.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.bean.FaultListBean.Fault;

public class FaultHistoryAdapter extends TimelineAdapter {
    
    private String codePattern;
    private String descPattern;
    
    public FaultHistoryAdapter(Context context, BaseRecordAdapter adapter) {
        super(context, adapter);
        codePattern = context.getResources().getText(R.string.fault_his_code_pattern).toString();
        descPattern = context.getResources().getText(R.string.fault_his_desc_pattern).toString();
    }
    
    /**
     * Same neighbour logic, keyed on report time. It calls setTime on previousDate and nextDate
     * when not at the list ends, so both must hold Calendars by then.
     */
    @Override
    protected void updateDates(int position) {
        FaultListAdapter faultAdapter = (FaultListAdapter) adapter;
        if (position == 0)
            previousDate = null;
        else
            previousDate.setTime(faultAdapter.getItem(position - 1).getTcReportTime());
        
        if (position + 1 == faultAdapter.getCount())
            nextDate = null;
        else
            nextDate.setTime(faultAdapter.getItem(position + 1).getTcReportTime());
        
        currentDate.setTime(faultAdapter.getItem(position).getTcReportTime());
    }
    
    /**
     * tcCode must be non-null, since iconForCode calls startsWith on it.
     */
    @Override
    protected void bindItem(int position, Object object, FaultViewHolder holder) {
        Fault item = (Fault) object;
        holder.codeView.setText(String.format(codePattern, item.tcCode));
        int iconResId = iconForCode(item.tcCode);
        holder.typeIcon.setImageResource(iconResId);
        holder.descView.setText(String.format(descPattern, item.tcMsg));
        updateDates(position);
        bindDate(holder, item.getTcReportTime());
    }
    
    @Override
    protected void bindHeader(FaultViewHolder holder, View view) {}
    
    /**
     * Matches only the first character and is case-sensitive: "P0301" gives the power icon, while
     * "p0301" or "" gives the others icon.
     */
    private int iconForCode(String code) {
        int iconResId;
        if (code.startsWith("P")) // 动力总成故障
            iconResId = R.drawable.cxz_condition_index_history_icon_power;
        else if (code.startsWith("B")) // 车身故障
            iconResId = R.drawable.cxz_condition_index_history_icon_car_body;
        else if (code.startsWith("C")) // 底盘故障
            iconResId = R.drawable.cxz_condition_index_history_icon_car_chasis;
        else if (code.startsWith("U")) // 网络通信故障
            iconResId = R.drawable.cxz_condition_index_history_icon_signal;
        else // 其他故障
            iconResId = R.drawable.cxz_condition_index_history_icon_others;
        return iconResId;
    }
}
