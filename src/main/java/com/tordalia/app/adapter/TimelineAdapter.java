/*
 * Binds fault rows into a vertical timeline. A date label appears only on the first row of each
 * day, and a year banner only when the year changes from the row above. A subclass sets
 * previousDate, currentDate and nextDate around a position, fills the row in bindItem and finds
 * extra views in bindHeader. bindDate then reads the three shared calendars to decide what to
 * show, so they must describe the row being bound when it runs. The date and year formats are read
 * once from string resources in the constructor.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class TimelineAdapter extends ItemBinder {

    /**
     * Calendar of the row above; null means there is no earlier row, which forces both the date
     * label and the year banner.
     */
    protected Calendar previousDate = Calendar.getInstance();
    protected Calendar currentDate = Calendar.getInstance();
    /**
     * Calendar of the row below; null means there is no later row, which hides the date line.
     */
    protected Calendar nextDate = Calendar.getInstance();

    /**
     * Formats the per-day label with a resource pattern in the default locale.
     */
    private SimpleDateFormat dateFormat;
    private String yearPattern;

    protected BaseRecordAdapter adapter;

    public TimelineAdapter(Context context, BaseRecordAdapter adapter) {
        Resources resources = context.getResources();
        dateFormat = new SimpleDateFormat(resources.getText(R.string.path_like_date_format).toString());
        yearPattern = resources.getText(R.string.path_like_date_year_pattern).toString();
        this.adapter = adapter;
    }

    /**
     * Hook for subclasses to set the three calendars for a position; bindDate only reads them.
     */
    protected abstract void updateDates(int position);

    protected abstract void bindItem(int position, Object object, FaultViewHolder holder);

    /**
     * Called from createHolder after the fault and year views are found, so a subclass can look up
     * more views in the same row.
     */
    protected abstract void bindHeader(FaultViewHolder holder, View view);

    /**
     * markView and markIcon are not looked up here, yet bindDate writes to them, so they must be
     * assigned before it runs.
     */
    @Override
    FaultViewHolder createHolder(View view) {
        FaultViewHolder holder = new FaultViewHolder();
        holder.codeView = (TextView) findView(view, R.id.tv_code);
        holder.typeIcon = (ImageView) findView(view, R.id.img_type);
        holder.descView = (TextView) findView(view, R.id.tv_desc);

        holder.dateLine = (ImageView) findView(view, R.id.date_line);
        holder.yearLine = (ImageView) findView(view, R.id.year_line);
        holder.yearIcon = (ImageView) findView(view, R.id.year_icon);
        holder.yearView = (TextView) findView(view, R.id.year);
        bindHeader(holder, view);
        return holder;
    }

    @Override
    void bindView(int position, Object object, ItemViewHolder itemHolder) {
        FaultViewHolder holder = (FaultViewHolder) itemHolder;
        BaseRecordAdapter.setLeftMargin(holder.yearIcon, adapter.markX);
        BaseRecordAdapter.setWidth(holder.yearView, adapter.baseX);

        bindItem(position, object, holder);
    }

    /**
     * Example: previous on day 365 of one year, current on day 1 of the next. They are not the
     * same day, so the date label and icon show; the years differ, so showYear is true and
     * showLine false.
     */
    protected void bindDate(FaultViewHolder holder, Date date) {
        // A null or different-day previous row starts a new day group; rows on the same day clear
        // the label and hide the icon.
        if (previousDate == null || !isSameDay(previousDate, currentDate)) {
            holder.markView.setText(dateFormat.format(date));
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markIcon.setImageResource(R.drawable.cxz_condition_index_history_timeline_icon);
        } else {
            holder.markView.setText("");
            holder.markIcon.setVisibility(View.GONE);
        }

        boolean showYear = previousDate == null || previousDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR);
        // The date line shows only within a year and only when the next row falls on another day;
        // a null next row hides it.
        boolean showLine = !showYear && nextDate != null && !isSameDay(nextDate, currentDate);
        if (showYear)
            holder.yearView.setText(String.format(yearPattern, currentDate.get(Calendar.YEAR)));
        holder.dateLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        holder.yearLine.setVisibility(showYear ? View.VISIBLE : View.GONE);
        holder.yearView.setVisibility(showYear ? View.VISIBLE : View.GONE);
        holder.yearIcon.setVisibility(showYear ? View.VISIBLE : View.GONE);

        // Null calendars are replaced afterwards so later rows find non-null objects, unless a
        // subclass clears them again.
        if (previousDate == null)
            previousDate = Calendar.getInstance();
        if (nextDate == null)
            nextDate = Calendar.getInstance();
    }

    /**
     * Compares year and day of year only, so any two times on the same calendar day match.
     */
    private static boolean isSameDay(Calendar one, Calendar other) {
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
