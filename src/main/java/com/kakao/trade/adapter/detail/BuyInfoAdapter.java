/*
 * Binds a list of BuyerInfo records to rows of the trade_item_buyer_info layout, one buyer per
 * row. The base adapter calls convert for each bound position, and convert fills in the label,
 * relationship, name, gender, first phone and id number.
 */
package com.kakao.trade.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BuyerInfo;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.utils.StringUtils;

/**
 * 买方部分信息
 */
public class BuyInfoAdapter extends CommonRecyclerviewAdapter<BuyerInfo> {

    public BuyInfoAdapter(Context context) {
        super(context, R.layout.trade_item_buyer_info);
    }

    /**
     * Numbers the label only when the list holds more than one buyer: with three buyers, position
     * 0 shows the buyer string followed by 1, while a single buyer gets the plain string.
     */
    @Override
    protected void convert(ViewRecycleHolder holder, BuyerInfo buyerInfo, int position) {
        RelativeLayout rl_relation = (RelativeLayout) holder.getView(R.id.rl_relation);
        TextView tv_relation = (TextView) holder.getView(R.id.tv_relation);

        if (getDatas().size() > 1) {
            holder.setText(R.id.tv_label_name, mContext.getResources().getString(R.string.trade_sc_buyer) + (position + 1));
        } else {
            holder.setText(R.id.tv_label_name, mContext.getResources().getString(R.string.trade_sc_buyer));
        }

        rl_relation.setVisibility(View.VISIBLE);
        if (!StringUtils.isNull(buyerInfo.getRelationship())) {
            tv_relation.setText(buyerInfo.getRelationship());
        } else {
            // Rows are reused, so the text is cleared here to keep an earlier buyer's relationship
            // from showing on this row.
            tv_relation.setText("");
        }
        holder.setText(R.id.tv_name, AbStringUtils.nullOrString(buyerInfo.getBuyersName()));
        holder.setText(R.id.tv_gender, "(" + buyerInfo.getGenderStr() + ")");
        holder.setText(R.id.tv_tel, AbStringUtils.nullOrString(buyerInfo.getPhone1()));
        // Only the first phone is shown, because both extra phone views are hidden on every bind.
        holder.setVisible(R.id.tv_tel2, false);
        holder.setVisible(R.id.tv_tel3, false);
        holder.setText(R.id.tv_id_num, AbStringUtils.nullOrString(buyerInfo.getIdNumber()));
    }
}
