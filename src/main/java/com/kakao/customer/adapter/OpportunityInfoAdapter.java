/*
 * Lists opportunity fields one ChanceInfo per row, pairing each title with the value text returned
 * by getChanceItemValue; the adapter keeps no state of its own and handles no clicks.
 */
package com.kakao.customer.adapter;

import android.content.Context;

import com.kakao.topsales.customer.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.model.ChanceInfo;

public class OpportunityInfoAdapter extends CommonRecyclerviewAdapter<ChanceInfo> {
    public OpportunityInfoAdapter(Context context) {
        super(context, R.layout.customer_item_change_info);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ChanceInfo item, int position) {
        holder.setText(R.id.tv_title, item.getF_Title());
        holder.setText(R.id.tv_content, item.getChanceItemValue());
    }
}
