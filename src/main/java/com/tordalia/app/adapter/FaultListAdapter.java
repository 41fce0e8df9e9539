/*
 * Record adapter for fault lists that inflates fault_list_item rows and passes baseX on to its
 * base class.
 */
package com.tordalia.app.adapter;

import android.content.Context;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.bean.FaultListBean.Fault;

public class FaultListAdapter extends BaseRecordAdapter<Fault> {

    public FaultListAdapter(Context context, int baseX) {
        super(context, baseX, R.layout.fault_list_item);
    }

    /**
     * Creates and binds rows through a FaultHistoryAdapter that keeps a reference back to this
     * adapter.
     */
    @Override
    ItemBinder createHelper(Context context) {
        return new FaultHistoryAdapter(context, this);
    }
}
