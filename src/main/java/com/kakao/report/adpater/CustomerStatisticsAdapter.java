/*
 * Shows a name and a count per CustomerFollowEntry row, with no per-position styling.
 */
package com.kakao.report.adpater;

import android.content.Context;

import com.kakao.report.model.CustomerFollowEntry;
import com.kakao.topsales.report.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class CustomerStatisticsAdapter extends CommonRecyclerviewAdapter<CustomerFollowEntry> {

    public CustomerStatisticsAdapter(Context context, int layoutId, List<CustomerFollowEntry> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, CustomerFollowEntry data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        // The count is concatenated with a unit character, so 5 is shown as "5组".
        holder.setText(R.id.tv_number,   data.getNumber()+"组");
    }
}
