/*
 * Lists team members in rank order with a one-based index, a name, a deal count and deal money in
 * units of ten thousand. The type passed at construction decides whether the team name follows the
 * member name.
 */
package com.kakao.report.adpater;

import android.content.Context;

import com.kakao.report.Utils;
import com.kakao.report.model.TeamMemberInfo;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class SceneSummaryAdapter extends CommonRecyclerviewAdapter<TeamMemberInfo> {

    /**
     * When this is 1, the team name is added in full-width parentheses. Any other value shows the
     * member name alone.
     */
    int type;

    public SceneSummaryAdapter(Context context, int layoutId, List<TeamMemberInfo> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, TeamMemberInfo data, int position) {
        holder.setText(R.id.tv_index, String.valueOf(position + 1));
        if (type == 1) {
            holder.setText(R.id.tv_name, data.getOwnUserName() + "（" + data.getTeamName() + "）");
        } else {
            holder.setText(R.id.tv_name, data.getOwnUserName());
        }
        holder.setText(R.id.tv_number,  data.getBuildDealAmount()+"套");
        // Money is divided by 10000 and then the 万 character is appended, so 250000 is formatted
        // from 25.
        holder.setText(R.id.tv_money, Utils.getFormatFloat(DoubleUtils.divide(data.getBuildDealMoney(),10000))+"万");
    }
}
