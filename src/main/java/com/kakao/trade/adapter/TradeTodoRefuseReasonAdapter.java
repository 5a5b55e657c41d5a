/*
 * Binds one row per rejection reason with its name; the bean's selected flag picks either
 * trade_cl_2f83f1 text with the selected icon or trade_cl_9a000000 text with the normal icon. The
 * adapter only reads the flag, so whatever changes it must rebind the row to refresh it.
 */
package com.kakao.trade.adapter;

import android.content.Context;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.RejectedReasonInfo;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 拒绝理由
 */

public class TradeTodoRefuseReasonAdapter extends CommonRecyclerviewAdapter<RejectedReasonInfo> {

    public TradeTodoRefuseReasonAdapter(Context context) {
        super(context, R.layout.trade_item_refuse_reason);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, RejectedReasonInfo rejectedReasonInfo, int position) {
        holder.setText(R.id.tv_reason, AbStringUtils.nullOrString(rejectedReasonInfo.getReasonName()));
        // Each branch sets both the text color and the icon, so a recycled row never keeps the
        // look of the reason it showed before.
        if (rejectedReasonInfo.isSelected()) {
            holder.setTextColor(R.id.tv_reason, mContext.getResources().getColor(R.color.trade_cl_2f83f1));
            holder.setBackgroundRes(R.id.iv_select, R.drawable.trade_icon_selected);
        } else {
            holder.setTextColor(R.id.tv_reason, mContext.getResources().getColor(R.color.trade_cl_9a000000));
            holder.setBackgroundRes(R.id.iv_select, R.drawable.trade_icon_normal);
        }
    }
}
