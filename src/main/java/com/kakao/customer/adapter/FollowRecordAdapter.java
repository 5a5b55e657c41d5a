/*
 * Renders follow-up records as a vertical timeline. Each row shows the follow type, the
 * consultant, the remark, and the record time split into a date part and a clock part.
 */
package com.kakao.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kakao.customer.model.FollowInformation;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class FollowRecordAdapter extends CommonRecyclerviewAdapter<FollowInformation> {

    public FollowRecordAdapter(Context context) {
        super(context, R.layout.customer_item_follow_record);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, FollowInformation item, int position) {
        // The first row hides the upper connector with INVISIBLE, which keeps its space, and gets
        // a green point and type text; later rows are grey. Both branches set all three properties
        // so recycled rows reset.
        if (position == 0) {
            holder.getView(R.id.line1).setVisibility(View.INVISIBLE);
            holder.setBackgroundRes(R.id.point, R.drawable.customer_point_green);
            holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.customer_green));
        } else {
            holder.setVisible(R.id.line1, true);
            holder.setBackgroundRes(R.id.point, R.drawable.customer_point_cccccc);
            holder.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.customer_black_alphaE6));
        }
        holder.setText(R.id.tv_type, item.getF_CustomerFollowTypeName());
        holder.setText(R.id.tv_name, mContext.getResources().getString(R.string.customer_property_consultant) + "：" + item.getF_FollowAdminName());
        // An empty or null remark shows the no-remark placeholder string.
        if (TextUtils.isEmpty(item.getF_Remark())) {
            holder.setText(R.id.tv_remark, mContext.getResources().getString(R.string.customer_no_remark));
        } else {
            holder.setText(R.id.tv_remark, item.getF_Remark());
        }
        // The same F_Time is formatted twice, once with yyyy-MM-dd for the date view and once with
        // HH:mm for the time view.
        holder.setText(R.id.tv_date, AbDateUtil.getStringByFormat(item.getF_Time(), "yyyy-MM-dd"));
        holder.setText(R.id.tv_time, AbDateUtil.getStringByFormat(item.getF_Time(), "HH:mm"));
    }

}
