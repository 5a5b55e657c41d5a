/*
 * Adapter for a grid of building areas with at most one highlighted entry. currentSelectPos marks
 * the highlighted index and is drawn with the checked background and white text. The methods that
 * change the list keep that index consistent: clear drops it, and clearTo moves it to wherever the
 * same building part id sits in the new list.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.control.BuildingItem;

import java.util.List;

/** 片区楼盘adapter */
public class RegionBuildingAdapter extends AbstractAdapter<BuildingItem> {

    /**
     * -1 means nothing is highlighted.
     */
    private int currentSelectPos = -1;

    public RegionBuildingAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // The holder is stored in the view's tag, so a recycled view skips findViewById.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_flow_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BuildingItem buildingItem = getItem(position);
        if (currentSelectPos == position) {
            holder.tv_title.setBackgroundResource(R.drawable.trade_grid_item_check);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_title.setBackgroundResource(R.drawable.trade_grid_item_normal);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.sys_grey_1));
        }

        holder.tv_title.setText(buildingItem.getBuildPartName());
        return convertView;
    }

    /**
     * Changing the highlight redraws the whole grid at once.
     */
    public void setCurrentSelectPosition(int pos) {
        this.currentSelectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // The list is emptied, so an old index would point past its end.
        currentSelectPos = -1;
        super.clear();
    }

    /**
     * Replaces the items while keeping the highlight on the same building part. For example, if
     * index 2 with id 17 is highlighted and the new list holds id 17 at index 0, the highlight
     * moves to 0. If id 17 is missing, it becomes -1. Nothing happens when t or the current list
     * is null.
     */
    @Override
    public void clearTo(List<BuildingItem> t) {
        List<BuildingItem> list = getList();
        if (t != null && list != null) {
            // An index outside the old list leaves the highlight unchanged, so it is not searched
            // for.
            if (currentSelectPos >= 0 && currentSelectPos < list.size()) {
                BuildingItem buildingItem = list.get(currentSelectPos);
                currentSelectPos = -1;
                for (int i = 0; i < t.size(); i++) {
                    BuildingItem tmp = t.get(i);
                    if (buildingItem.getBuildPartId() == tmp.getBuildPartId()) {
                        currentSelectPos = i;
                        break;
                    }
                }
            }
            // The list returned by getList is changed in place rather than swapped for t.
            list.clear();
            list.addAll(t);
            notifyDataSetChanged();
        }
    }

    /** ViewHolder */
    public static class ViewHolder {
        TextView tv_title;

        public ViewHolder(View parent) {
            tv_title = (TextView) parent.findViewById(R.id.tv_title);
        }
    }
}
