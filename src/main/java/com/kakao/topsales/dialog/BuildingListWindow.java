/*
 * Popup list of BuildingListBean entries for switching the current building project. The base
 * PopupListWindow supplies the list, the Activity and the selected position, and getView builds
 * one row per item showing its title, with the selected row coloured differently.
 */
package com.kakao.topsales.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvono.rxlibui.bean.BuildingListBean;
import com.dorvono.rxlibui.dialog.PopupListWindow;
import com.topstech.saas.R;

import java.util.List;

/**
 * 切换当前工作项目弹出框
 *
 */
public class BuildingListWindow extends PopupListWindow<BuildingListBean>{
    public BuildingListWindow(Activity mActivity, List<BuildingListBean> lists) {
        super(mActivity, lists);
    }

    @Override
    public View getView(ViewGroup parent, int position, BuildingListBean item) {
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.building_list_item, parent, false);

        TextView tv_building_name = view.findViewById(R.id.tv_building_name);
        tv_building_name.setText(item.getF_Title());
        // Each call inflates a fresh row and sets its colour, so the selected position is shown in
        // sys_blue and every other row in black_1.
        if (getCurrentSelectPosition() == position) {
            tv_building_name.setTextColor(mActivity.getResources().getColor(R.color.sys_blue));
        } else {
            tv_building_name.setTextColor(mActivity.getResources().getColor(R.color.black_1));
        }

        return view;
    }



}
