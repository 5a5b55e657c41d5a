/*
 * Binds each ChannelStatisticsInfo card with a name chosen by report type, four counts and four
 * fractions as percentages. Because holders are recycled, convert resets the tag icon and card
 * background each time, and then the position switch gives the first three cards their rank
 * images. Only position 0 gets the highlighted background.
 */
package com.kakao.report.adpater;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kakao.report.Utils;
import com.kakao.report.model.ChannelStatisticsInfo;
import com.kakao.topsales.report.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class ChannelStatisticsAdapter extends CommonRecyclerviewAdapter<ChannelStatisticsInfo> {

    public ChannelStatisticsAdapter(Context context, int layoutId, List<ChannelStatisticsInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ChannelStatisticsInfo data, int position) {
        // Type 1 shows the broker company name and type 2 the channel name. For any other type
        // this view is not written.
        if (data.getReportType() == 1) {
            holder.setText(R.id.tv_brokerCompanyName, data.getBrokerCompanyName());
        } else if (data.getReportType() == 2) {
            holder.setText(R.id.tv_brokerCompanyName, data.getChannelName());
        }
        holder.setText(R.id.tv_pushCustomerCount, String.valueOf(data.getPushCustomerCount()));
        holder.setText(R.id.tv_validPushCustomerCount, String.valueOf(data.getValidPushCustomerCount()));
        holder.setText(R.id.tv_comeCount, String.valueOf(data.getComeCount()));
        holder.setText(R.id.tv_dealCount, String.valueOf(data.getDealCount()));

        // Each fraction is multiplied by 100 before formatting, so 0.4 becomes 40 followed by a
        // percent sign.
        holder.setText(R.id.tv_pushCustomerPercent, Utils.getFormatFloat(data.getPushCustomerPercent() * 100) + "%");
        holder.setText(R.id.tv_validPushCustomerPercent, Utils.getFormatFloat(data.getValidPushCustomerPercent() * 100) + "%");
        holder.setText(R.id.tv_comePercent, Utils.getFormatFloat(data.getComePercent() * 100) + "%");
        holder.setText(R.id.tv_dealPercent, Utils.getFormatFloat(data.getDealPercent() * 100) + "%");

        // These resets are needed because a recycled holder may have been a top-three card with a
        // visible tag or the first-place background.
        ImageView iv_tag = holder.getView(R.id.iv_tag);
        iv_tag.setVisibility(View.VISIBLE);
        FrameLayout fl_content = holder.getView(R.id.fl_content);
        fl_content.setBackgroundResource(R.drawable.report_cardview_bg2);
        // Positions beyond 2 hide the tag and keep the plain background set just above.
        switch (position) {
            case 0:
                iv_tag.setImageResource(R.drawable.report_channel_no1);
                fl_content.setBackgroundResource(R.drawable.report_cardview_bg1);
                break;
            case 1:
                iv_tag.setImageResource(R.drawable.report_channel_no2);
                break;
            case 2:
                iv_tag.setImageResource(R.drawable.report_channel_no3);
                break;
            default:
                iv_tag.setVisibility(View.GONE);
                break;
        }
    }
}
