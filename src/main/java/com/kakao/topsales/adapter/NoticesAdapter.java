/*
 * Binds each notice to a row showing its title, a send time formatted by
 * AbStdDateUtils.getSpecialTime, its body text and a status icon. The list comes from the
 * constructor, and the caller supplies the layout id, which must contain the four view ids used
 * here.
 */
package com.kakao.topsales.adapter;

import android.content.Context;

import com.kakao.topsales.bean.MsgNews;
import com.dorvono.dorvono.R;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * Description : 公告adapter
 */

public class NoticesAdapter extends CommonRecyclerviewAdapter<MsgNews> {
    public NoticesAdapter(Context context, int layoutId, List<MsgNews> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewRecycleHolder holder, MsgNews msgNews, final int position) {
        // Any exception during binding is printed and swallowed, leaving the row with whatever
        // fields were set before the failure.
        try {
            holder.setText(R.id.tv_title, msgNews.getF_Title());
            holder.setText(com.topstech.saas.R.id.tv_time, AbStdDateUtils.getSpecialTime(msgNews.getF_SendTime()));
            holder.setText(com.topstech.saas.R.id.tv_content, msgNews.getF_Text());
            // Status 1 hides the icon; every other value shows it.
            if (msgNews.getF_Status() == 1) {
                holder.setVisible(com.topstech.saas.R.id.iv_status, false);
            } else {
                holder.setVisible(com.topstech.saas.R.id.iv_status, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
