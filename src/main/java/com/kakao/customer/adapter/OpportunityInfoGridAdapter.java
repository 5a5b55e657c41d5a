/*
 * Shows the options of an opportunity field as cells of a BaseAdapter-backed view. Each ChanceItem
 * title is drawn with a look that follows its selection flag.
 */
package com.kakao.customer.adapter;

import android.content.Context;

import com.kakao.topsales.customer.R;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.dorvono.rxlibui.model.ChanceItem;

public class OpportunityInfoGridAdapter extends CommonBaseAdapter<ChanceItem> {
    public OpportunityInfoGridAdapter(Context context) {
        super(context, R.layout.customer_flow_text);
    }

    @Override
    protected void convert(ViewBaseHolder viewHolder, ChanceItem item, int position) {
        // Selected items get the checked background and white text, others the normal background
        // and dark text. Both branches set both properties so recycled cells never keep the
        // previous item's look.
        if (item.isSelect()) {
            viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.customer_grid_item_check);
            viewHolder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.sys_white));
        } else {
            viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.customer_grid_item_normal);
            viewHolder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.customer_black_alphaE6));
        }
        viewHolder.setText(R.id.tv_title, item.getF_Title());
    }
}
