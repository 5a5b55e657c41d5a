/*
 * Supplies the six fixed entry tiles for the consultant home page. The constructor loads them once
 * through initData, and the base adapter then calls convert for each visible row to bind its icon,
 * label and divider. The list does not change after construction unless a caller replaces it.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topsales.bean.OperateEntranceBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.topstech.saas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 咨讯顾问主页操作入口的适配器
 */
public class ConsultantOperateEntranceAdapter extends CommonRecyclerviewAdapter<OperateEntranceBean> {

    public ConsultantOperateEntranceAdapter(Context context) {
        super(context, R.layout.main_page_item);
        // initData reads strings through the inherited mContext, so it can only run after super
        // has stored the context.
        initData();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, OperateEntranceBean bean, int position) {
        ImageView img_show = holder.getView(R.id.img_show);
        TextView tv_name = holder.getView(R.id.tv_name);
        View line = holder.getView(R.id.line);
        img_show.setImageResource(bean.getNormalImageId());
        tv_name.setText(bean.getName());
        // Only positions 0, 1 and 2 keep the divider, so with six entries positions 3 to 5 hide
        // it. Both branches set visibility because a recycled view keeps its last state.
        if (position < 3) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // Ids run from 1 to 6 in display order, and replaceAll swaps the adapter's whole list for
        // this one.
        List<OperateEntranceBean> data = new ArrayList<>();
        data.add(new OperateEntranceBean(1, mContext.getString(R.string.customer_entrance), R.drawable.customer_entrance));//客户
        data.add(new OperateEntranceBean(2, mContext.getString(R.string.follow_entrance), R.drawable.follow_entrance));//跟进
        data.add(new OperateEntranceBean(3, mContext.getString(R.string.trade_entrance), R.drawable.trade_entrance));//成交
        data.add(new OperateEntranceBean(4, mContext.getString(R.string.tool_entrance), R.drawable.tool_entrance));//工具
        data.add(new OperateEntranceBean(5, mContext.getString(R.string.xk_entrance), R.drawable.xk_entrance));//学库
        data.add(new OperateEntranceBean(6, mContext.getString(R.string.mine_entrance), R.drawable.mine_entrance));//我的
        replaceAll(data);
    }
}
