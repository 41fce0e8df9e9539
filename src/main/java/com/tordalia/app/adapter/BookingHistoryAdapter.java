/*
 * Binds booking-history rows for OnlineBookingAdapter and draws a timeline beside them. For each
 * row it loads the dates of the previous, current and next items into Calendars. It shows a day
 * mark when the day differs from the row above, then chooses between no connector, a date line or
 * a year header. It reads neighbouring items through the adapter it was given, which must be an
 * OnlineBookingAdapter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.bean.OnlineBookingHisBean.Item;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BookingHistoryAdapter extends ItemBinder {

    /**
     * Dates of the rows above, at and below the one being bound; updateDates sets previous and
     * next to null at the list ends.
     */
    protected Calendar previousDate = Calendar.getInstance();
    protected Calendar currentDate = Calendar.getInstance();
    protected Calendar nextDate = Calendar.getInstance();

    private SimpleDateFormat dateFormat;

    private String yearPattern ;
    private String captionPattern ;
    private String remarkPattern ;
    private String costPattern;

    /**
     * Supplies neighbouring items and the baseX and markX positions.
     */
    protected BaseRecordAdapter adapter;
    
    public BookingHistoryAdapter(Context context, BaseRecordAdapter adapter) {
        super();
        Resources resources = context.getResources();
        dateFormat = new SimpleDateFormat(resources.getText(R.string.path_like_date_format).toString());
        yearPattern = resources.getText(R.string.path_like_date_year_pattern).toString();

        captionPattern = resources.getText(R.string.business_his_caption_pattern).toString();
        remarkPattern = resources.getText(R.string.business_his_remark_pattern).toString();
        costPattern = resources.getText(R.string.business_his_cost_pattern).toString();
        
        this.adapter = adapter;
    }
    
    /**
     * Looks up this layout's own views; BaseRecordAdapter fills the shared item area, mark icon
     * and mark fields afterwards.
     */
    @Override
    BookingViewHolder createHolder(View view) {
        BookingViewHolder holder = new BookingViewHolder();
        holder.bookTypeView = (TextView) findView(view, R.id.booktype);
        holder.authNameView = (TextView) findView(view, R.id.tv_authname);
        holder.brandImage = (ImageView) findView(view, R.id.img_brand);

        holder.dateLine = (ImageView) findView(view, R.id.date_line);
        holder.yearLine = (ImageView) findView(view, R.id.year_line);
        holder.yearIcon = (ImageView) findView(view, R.id.year_icon);
        holder.yearView = (TextView) findView(view, R.id.year);
        holder.orderTextView = (TextView) findView(view, R.id.orderText);
        
        return holder;
    }   

    /**
     * Position 0 leaves previousDate null and the last position leaves nextDate null, and bindDate
     * reads those nulls. A later non-zero position calls setTime on previousDate, so getDateGroup
     * recreates it. nextDate is built afresh here on each call.
     */
    protected void updateDates(int position) {
        OnlineBookingAdapter bookingAdapter = (OnlineBookingAdapter) adapter;
        if (position == 0)
            previousDate = null;
        else
            previousDate.setTime(bookingAdapter.getItem(position - 1).getDate());
        
        if (position + 1 == bookingAdapter.getCount())
            nextDate = null;
        else {
            nextDate = Calendar.getInstance();
            nextDate.setTime(bookingAdapter.getItem(position + 1).getDate());
        }
        
        currentDate.setTime(bookingAdapter.getItem(position).getDate());
    }
    
    /**
     * updateDates must run before bindDate, which compares the Calendars that updateDates fills.
     */
    protected void bindItem(int position, Object object, BookingViewHolder holder) {
        Item item = (Item) object;

        holder.bookTypeView.setText(OnlineBookingAdapter.toStatusText(item.bookType));
        holder.authNameView.setText(item.authName);
        holder.orderTextView.setText(item.getStatus());
        OnlineBookingAdapter.loadImage(item.logoPath, holder.brandImage);
        
        updateDates(position);
        bindDate(holder, item.getDate());
    }

    /**
     * Places the year icon and label on the same timeline as the day mark before binding the item.
     */
    @Override
    void bindView(int position, Object object, ItemViewHolder itemHolder) {
        BookingViewHolder holder = (BookingViewHolder) itemHolder;
        OnlineBookingAdapter.setLeftMargin(holder.yearIcon, adapter.markX);
        OnlineBookingAdapter.setWidth(holder.yearView, adapter.baseX);
        
        bindItem(position, object, holder);
    }
    
    /**
     * isDifferentDay must be checked before getDateGroup, which replaces a null previousDate. Take
     * rows dated 3 May, 3 May and 20 April of one year. Row 0 shows the mark and the year header.
     * Row 1 hides the mark and shows the date line. Row 2 shows the mark and hides both
     * connectors.
     */
    protected void bindDate(BookingViewHolder holder, Date date) {
        if (isDifferentDay()) {
            holder.markView.setText(dateFormat.format(date));
            holder.markIcon.setVisibility(View.VISIBLE);
            holder.markIcon.setImageResource(R.drawable.cxz_condition_index_history_timeline_icon);
        } else {
            holder.markView.setText("");
            holder.markIcon.setVisibility(View.GONE);
        }

        switch (getDateGroup()) {
            case 0: // hide all
                holder.dateLine.setVisibility(View.GONE);
                holder.yearLine.setVisibility(View.GONE);
                holder.yearView.setVisibility(View.GONE);
                holder.yearIcon.setVisibility(View.GONE);
                break;
            case 1: // show line
                holder.dateLine.setVisibility(View.VISIBLE);
                holder.yearLine.setVisibility(View.GONE);
                holder.yearView.setVisibility(View.GONE);
                holder.yearIcon.setVisibility(View.GONE);
                break;
            case 2: // show year
                holder.yearView.setText(String.format(yearPattern, currentDate.get(Calendar.YEAR)));
                holder.dateLine.setVisibility(View.GONE);
                holder.yearLine.setVisibility(View.VISIBLE);
                holder.yearView.setVisibility(View.VISIBLE);
                holder.yearIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * A null previousDate, meaning the first row, counts as a new day.
     */
    private boolean isDifferentDay() {
        return previousDate == null
                || previousDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR)
                || previousDate.get(Calendar.MONTH) != currentDate.get(Calendar.MONTH)
                || previousDate.get(Calendar.DAY_OF_MONTH) != currentDate.get(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * decide how the line views group;
     * @return 0 - hide, 1 - show line, 2 - show year
     */
    private int getDateGroup() {
        // Returns 2 for the first row or a change of year. Returns 0 when the next row falls on
        // the same day of the year or there is no next row, and 1 otherwise. Null Calendars are
        // replaced with fresh ones so the next updateDates can call setTime on them.
        if (previousDate == null) {
            previousDate = Calendar.getInstance();
            return 2;
        } else if (currentDate.get(Calendar.YEAR) == previousDate.get(Calendar.YEAR)) {
            if (nextDate == null) {
                nextDate = Calendar.getInstance();
                return 0;
            } else {
                return nextDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR) ? 0 : 1; 
            }
        } else {
            return 2;
        }
    }
}
