/*
 * Fills each row with a name, the rate as a percentage and a growth badge whose background and
 * visibility follow the sign of the growth rate.
 */
package com.kakao.report.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.report.Utils;
import com.kakao.report.model.AnalyRateEntry;
import com.kakao.topsales.report.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class AnalyConversionRateAdapter extends CommonRecyclerviewAdapter<AnalyRateEntry> {

    public AnalyConversionRateAdapter(Context context, int layoutId, List<AnalyRateEntry> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, AnalyRateEntry data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        // The rate is a fraction, so 0.35 is formatted as 35 with a percent sign.
        holder.setText(R.id.tv_number,   Utils.getFormatFloat(data.getRate()*100)+"%");
        holder.setText(R.id.tv_grow,Utils.getFormatGrowthRate(data.getGrowthRate()));
        // Zero takes the else branch and gets the down background, but the badge is hidden below.
        if (data.getGrowthRate()>0){
            holder.setBackgroundRes(R.id.tv_grow,R.drawable.report_grow_up_bg);
        }else{
            holder.setBackgroundRes(R.id.tv_grow,R.drawable.report_grow_down_bg);
        }
        TextView tv_grow=holder.getView(R.id.tv_grow);
        // Both branches set visibility so that a recycled holder never keeps another row's state.
        if(data.getGrowthRate()==0){
            tv_grow.setVisibility(View.GONE);
        }else{
            tv_grow.setVisibility(View.VISIBLE);
        }
    }
}
