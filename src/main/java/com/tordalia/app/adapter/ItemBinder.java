/*
 * Base for row binders: createHolder collects a row's views into a holder, and bindView fills that
 * holder with one item.
 */
package com.tordalia.app.adapter;

import android.view.View;

public abstract class ItemBinder {

    abstract ItemViewHolder createHolder(View view);

    abstract void bindView(int position, Object item, ItemViewHolder holder);

    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
