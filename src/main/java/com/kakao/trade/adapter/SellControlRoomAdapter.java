/*
 * Shows one room per row as five text columns: subarea, term, building, unit and room number. Each
 * value passes through nullOrString so a missing field is turned into a string before it is set.
 */
package com.kakao.trade.adapter;

import android.content.Context;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.control.RoomListItemInfo;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class SellControlRoomAdapter extends CommonRecyclerviewAdapter<RoomListItemInfo> {
    public SellControlRoomAdapter(Context context) {
        super(context, R.layout.trade_item_room_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, RoomListItemInfo roomListItemInfo, int position) {
        // The getters map to the columns in order: parent part to subarea, period to term, build
        // part to building, unit to unit, and room alias to room number.
        holder.setText(R.id.tv_subarea, AbStringUtils.nullOrString(roomListItemInfo.getParentPartName()));
        holder.setText(R.id.tv_term, AbStringUtils.nullOrString(roomListItemInfo.getPeriodName()));
        holder.setText(R.id.tv_building, AbStringUtils.nullOrString(roomListItemInfo.getBuildPartName()));
        holder.setText(R.id.tv_unit, AbStringUtils.nullOrString(roomListItemInfo.getUnitName()));
        holder.setText(R.id.tv_room_num, AbStringUtils.nullOrString(roomListItemInfo.getRoomAlias()));
    }
}
