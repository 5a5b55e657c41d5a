/*
 * Feeds a ListView with the options of one filter group held in a ChanceInfo, showing each
 * option's title and a selection marker. The caller replaces the group through setChanceInfo. Rows
 * reflect ChanceItem.isSelect, so the selection state lives in the model items. Groups of item
 * type 3, which the code marks as a time type, use clock icons instead of checkmarks.
 */
package com.kakao.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kakao.topsales.customer.R;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.ChanceItem;

/**
 * 类描述: 筛选右侧选项 listview适配器
 */
public class CustomerRightAdapter extends BaseAdapter {
    public ChanceInfo getChanceInfo() {
        return chanceInfo;
    }

    public void setChanceInfo(ChanceInfo chanceInfo) {
        this.chanceInfo = chanceInfo;
    }

    private ChanceInfo chanceInfo;
    private LayoutInflater mInflater;
    private Context mcontext;
    public CustomerRightAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mcontext = context;
    }

    @Override
    public int getCount() {
        // A null info or a null item list gives an empty list, so ListView never asks getItem or
        // getView for a position.
        if (chanceInfo == null || chanceInfo.getChanceItemList() == null)
            return 0;
        return chanceInfo.getChanceItemList().size();
    }

    @Override
    public Object getItem(int position) {
        return chanceInfo.getChanceItemList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View-holder reuse: a new row is inflated and tagged once, and recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_filter_right, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.right_name_item);
            holder.checkBox = (TextView) convertView.findViewById(R.id.right_check_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChanceItem info = chanceInfo.getChanceItemList().get(position);
        holder.name.setText(info.getF_Title());
        // Four possible markers: a time-type group picks a blue or grey clock icon, and any other
        // group picks a checked or unchecked box.
        if (info.isSelect()) {
            if (chanceInfo.getF_ItemType() == 3) {//如果类型是时间
                holder.checkBox.setBackgroundResource(R.drawable.customer_ico_filter_time_bule);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.customer_check_true);
            }
        } else {
            if (chanceInfo.getF_ItemType() == 3) {//如果类型是时间
                holder.checkBox.setBackgroundResource(R.drawable.customer_ico_filter_time_gray);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.customer_check_false);
            }
        }
        return convertView;

    }

    public static class ViewHolder {
        TextView name;
        TextView checkBox;
    }
}
