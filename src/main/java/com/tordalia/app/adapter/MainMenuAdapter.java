/*
 * Shows a fixed array of menu entries. Selectable entries get an icon and title, and other entries
 * are drawn as title-only headers. isEnabled reports headers as disabled, so the list ignores taps
 * on them.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.info.MenuItem;

public class MainMenuAdapter extends BaseAdapter {

    private MenuItem[] items = new MenuItem[0];
    
    LayoutInflater inflater;

    /**
     * The array replaces the empty default; passing null makes getCount throw.
     */
    public MainMenuAdapter(Context context, MenuItem[] items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public MenuItem getMenuItem(int position) {
        return items[position];
    }
    
    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and convertView is never reused, so a row of one layout
     * is never rebound as the other entry type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        
        MenuItem item = getMenuItem(position);
        if (item.isSelectable()) {
            view = inflater.inflate(R.layout.main_menu_item, null);
            ((ImageView) view.findViewById(R.id.imageview)).setImageResource(item.getIconResId());
            ((TextView) view.findViewById(R.id.textview)).setText(item.getTitle());
        } else {
            view = inflater.inflate(R.layout.main_menu_titletem, null);
            ((TextView) view.findViewById(R.id.textview)).setText(item.getTitle());
        }
        
        return view;
    }
    
    @Override
    public boolean isEnabled(int position) {
        return getMenuItem(position).isSelectable();
    }
}
