/*
 * ListView adapter that shows each trade history entry as one centred blue line of its info text.
 * The colour comes from the app-wide BaseLibConfig.context rather than the context handed to the
 * constructor.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TranHistoryDetailBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

/**
 * 客户交易详情
 *
 */
public class CustomerTradeAdapter extends CommonBaseAdapter<TranHistoryDetailBean> {

    public CustomerTradeAdapter(Context context) {
        super(context, R.layout.trade_listview_common);
    }

    @Override
    protected void convert(ViewBaseHolder viewHolder, TranHistoryDetailBean bean, int position) {
        TextView tv_buildingName = (TextView) viewHolder.getView(R.id.tv_building);
        tv_buildingName.setText(bean.getInfo());
        // Gravity and colour are set again on every bind, although they are the same for each row.
        tv_buildingName.setGravity(Gravity.CENTER);
        tv_buildingName.setTextColor(BaseLibConfig.context.getResources().getColor(R.color.sys_blue));
    }
}
