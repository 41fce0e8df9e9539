/*
 * Lists completed payment orders, one row per OrderPaymentInfo, using the holder pattern. Views
 * are looked up once per inflated row and kept in its tag. Callers fill the list returned by
 * getOrders and then notify the adapter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.bean.OrderPaymentListBean.OrderPaymentInfo;

import java.util.ArrayList;

public class OrderPaymentAdapter extends BaseAdapter {
    
    /**
     * Backing list returned by getOrders; getCount and getView read it directly.
     */
    ArrayList<OrderPaymentInfo> orders = new ArrayList<OrderPaymentInfo>();
    
    private LayoutInflater inflater;
    
    private Context context;
    
    public OrderPaymentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    public ArrayList<OrderPaymentInfo> getOrders() {
        return orders;
    }
    
    @Override
    public int getCount() {
        return orders.size();
    }
    
    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the recycle check, so position must lie within orders.
        OrderPaymentInfo orderPaymentInfo = orders.get(position);
        
        OrderViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new OrderViewHolder(this);
            view = inflater.inflate(R.layout.historyorder_listitem, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.feeView = (TextView) view.findViewById(R.id.tv_fee);
            holder.processView = (TextView) view.findViewById(R.id.tv_process);
            holder.plateView = (TextView) view.findViewById(R.id.tv_lpno);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderViewHolder) view.getTag();
        }
        holder.titleView.setText(orderPaymentInfo.subject);
        holder.feeView.setText(orderPaymentInfo.fee);
        // Every row shows the same fixed status text, whatever the order data says.
        holder.processView.setText("已完成");
        holder.plateView.setText(orderPaymentInfo.lpno);
        holder.timeView.setText(orderPaymentInfo.createTime);
        
        return view;
    }
    
}
