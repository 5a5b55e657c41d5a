/*
 * Shows each history trade record as a single line of info text, with an empty string in place of
 * null, and forwards row taps to the adapter's listener.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.HistoryTradeItemBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class TradeHistoryAdapter extends CommonRecyclerviewAdapter<HistoryTradeItemBean> {

    public TradeHistoryAdapter(Context context) {
        super(context, R.layout.trade_item_trade_history);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, HistoryTradeItemBean historyTradeItemBean, int position) {
        holder.setText(R.id.tv_building, AbStringUtils.nullOrString(historyTradeItemBean.getInfo()));
        // The listener receives the row view's id and the holder, not the record, so it must
        // resolve the record from the holder. With no listener set, a tap does nothing beyond the
        // analytics call.
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
              if(getAdapterListener() != null){
                  getAdapterListener().onclick(holder.getConvertView().getId(),holder);
              }
            }
        });
    }
}
