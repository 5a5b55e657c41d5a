/*
 * Single-choice list of rejection reasons. selectedPosition marks the chosen row, which is drawn
 * with blue text and a selected icon, while other rows get grey text and a normal icon. Row taps
 * go to the adapter listener with the holder, so the caller can find the position, call
 * setSelectedPosition and refresh the list.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 拒绝原因Adapter
 *
 */
public class RefuseReasonAdapter extends CommonRecyclerviewAdapter<String> {

    /**
     * -1 means nothing is chosen; it never equals a row position, because positions start at 0.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the upper bound is checked. With 3 reasons, any value of 3 or more is ignored, while 0
     * to 2 and negatives are stored, so -1 clears the choice. Rows are not redrawn here.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition <= getItemCount() - 1) {
            this.selectedPosition = selectedPosition;
        }
    }

    public RefuseReasonAdapter(Context context) {
        super(context, R.layout.trade_item_refuse_reason);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, String s, final int position) {
        // nullOrString converts a null reason before it is set.
        holder.setText(R.id.tv_reason, AbStringUtils.nullOrString(s));
        // Both branches set colour and icon, so a recycled row never keeps the previous row's
        // state.
        if (position == selectedPosition) {
            holder.setTextColor(R.id.tv_reason, mContext.getResources().getColor(R.color.trade_cl_2f83f1));
            holder.setBackgroundRes(R.id.iv_select, R.drawable.trade_icon_selected);
        } else {
            holder.setTextColor(R.id.tv_reason, mContext.getResources().getColor(R.color.trade_cl_9a000000));
            holder.setBackgroundRes(R.id.iv_select, R.drawable.trade_icon_normal);
        }

        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    // The view id and holder are passed; the adapter itself does not change the
                    // selection on tap.
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }
}
