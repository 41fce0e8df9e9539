/*
 * Provides a list adapter for timeline-style record rows and hands per-type work to the ItemBinder
 * that the subclass's createHelper returns. getView inflates the row layout and asks the binder
 * for a holder. It then fills the shared item area, mark icon and mark label views. On every bind
 * it reapplies positions derived from baseX before passing the item to the binder. Rows live in
 * the list returned by getItems, which callers fill directly.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecordAdapter<E> extends BaseAdapter {
    
    /**
     * Horizontal position of the timeline in pixels, used as each item area's left margin and as
     * the mark label's width.
     */
    protected int baseX;
    /**
     * Left margin that centres the mark icon on baseX; set by measureMark.
     */
    protected int markX = 0;
    
    /**
     * For example, 12.34 formats as "12.3" and 7.6 as "8".
     */
    protected static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#.#");
    protected static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");
    
    private ItemBinder helper;
    private LayoutInflater inflater;
    
    private List<E> items = new ArrayList<E>();
    
    protected Context context;
    private int layoutResId;
    
    /**
     * baseX must be assigned before measureMark, which reads it.
     */
    public BaseRecordAdapter(Context context, int baseX, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.baseX = baseX;
        this.layoutResId = layoutId;
        this.helper = createHelper(context);
        this.context = context;
        measureMark(context);
    }
    
    /**
     * The view must sit in a RelativeLayout, otherwise the cast throws ClassCastException.
     */
    protected static void setWidth(View view, int newWidth) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params.width != newWidth)
            params.width = newWidth;
        view.setLayoutParams(params);
    }
    
    /**
     * Decodes only the icon's bounds, without its pixels, to get its width. With baseX 100 and a
     * 40-pixel icon, markX is 100 - 20 = 80.
     */
    public void measureMark(Context context) {
        BitmapFactory.Options temp = new BitmapFactory.Options();
        temp.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.cxz_location_icon_overt_vehicles, temp);
        markX = baseX - temp.outWidth / 2;
    }
    
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.cxz_condition_index_icon_car_logo_default).showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory()
            .cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
    
    /**
     * Prefixes the relative path with the database's image base URL. A placeholder logo shows
     * while loading and for an empty URI.
     */
    protected static void loadImage(String source, ImageView imageView) {
        String uri = MyApplication.getDatabase().imageBaseUrl + source;
        imageLoader.displayImage(uri, imageView, defaultImageOptions);
    }
    
    protected static void setLeftMargin(View view, int newMarginLeft) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params.leftMargin != newMarginLeft)
            params.leftMargin = newMarginLeft;
        view.setLayoutParams(params);
    }
    
    abstract ItemBinder createHelper(Context context);
    
    /**
     * Returns the backing list itself, so getCount and getItem see caller changes after
     * notifyDataSetChanged.
     */
    public List<E> getItems() {
        return items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public E getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View view;
        ItemViewHolder holder;
        // The holder is created once per inflated row and kept in its tag; recycled rows reuse it.
        if (convertView == null) {
            view = inflater.inflate(layoutResId, null);
            holder = helper.createHolder(view);
            holder.itemArea = (RelativeLayout) view.findViewById(R.id.item_area);
            holder.markIcon = (ImageView) view.findViewById(R.id.mark_icon);
            holder.markView = (TextView) view.findViewById(R.id.mark);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }
        
        // Applied on every bind so recycled rows always carry the current baseX and markX.
        setLeftMargin(holder.itemArea, baseX);
        setLeftMargin(holder.markIcon, markX);
        setWidth(holder.markView, baseX);
        
        E item = getItem(position);
        helper.bindView(position, item, holder);
        
        return view;
    }
}
