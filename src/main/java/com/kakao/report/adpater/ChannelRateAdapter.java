/*
 * Binds each ChannelRateInfo row with the broker company name and three fractions shown as
 * percentages. The rank cell is styled by position: the first three positions get a rank drawable
 * and empty text, and later positions get their one-based number on a white background.
 */
package com.kakao.report.adpater;

import android.content.Context;
import android.widget.TextView;

import com.kakao.report.Utils;
import com.kakao.report.model.ChannelRateInfo;
import com.kakao.topsales.report.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class ChannelRateAdapter extends CommonRecyclerviewAdapter<ChannelRateInfo> {

    public ChannelRateAdapter(Context context, int layoutId, List<ChannelRateInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ChannelRateInfo data, int position) {
        holder.setText(R.id.tv_name, data.getBrokerCompanyName());
        // Each fraction is multiplied by 100 first, so 0.125 is formatted as 12.5 followed by a
        // percent sign.
        holder.setText(R.id.tv_validPushCustomerPercent, Utils.getFormatFloat(data.getValidPushCustomerPercent() * 100) + "%");
        holder.setText(R.id.tv_visitPercent, Utils.getFormatFloat(data.getVisitPercent() * 100) + "%");
        holder.setText(R.id.tv_dealPercent, Utils.getFormatFloat(data.getDealPercent() * 100) + "%");
        TextView tv_index = holder.getView(R.id.tv_index);
        // Every branch sets both the text and the background, so a reused index view never shows a
        // previous row's number or image. For example, position 3 shows "4".
        switch (position) {
            case 0:
                tv_index.setText("");
                tv_index.setBackgroundResource(R.drawable.report_rate_no1);
                break;
            case 1:
                tv_index.setText("");
                tv_index.setBackgroundResource(R.drawable.report_rate_no2);
                break;
            case 2:
                tv_index.setText("");
                tv_index.setBackgroundResource(R.drawable.report_rate_no3);
                break;
            default:
                tv_index.setText(String.valueOf(position + 1));
                tv_index.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
        }
    }
}
