/*
 * A filter panel. The left list names each ChanceInfo group from the arguments, and the right list
 * shows the items of the group tapped there, starting with the first. Tapping an item picks a date
 * in time groups or toggles its selection, and single-choice groups clear first. The selection
 * lives in the ChanceItem objects, so reset and confirm walk every group. Reset clears them and
 * posts a reset event, and confirm posts a ScreenSuccess on the event bus.
 */
package com.kakao.customer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.kakao.customer.adapter.CustomerRightAdapter;
import com.kakao.customer.base.CustomerBaseFragment;
import com.kakao.customer.model.ScreenSuccess;
import com.kakao.customer.utils.ChanceInfoUtils;
import com.kakao.customer.utils.PickUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.ChanceItem;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户筛选：左侧分组，右侧选项（时间分组选日期，单选/多选分组勾选）
 */
public class CustomerFilterFragment extends CustomerBaseFragment {

    private ListView mLvLeft, mLvRight;
    private View mTvReset, mTvConfirm;
    private CustomerRightAdapter mRightAdapter;
    /**
     * The groups from the arguments. Their items hold the selection state, which this fragment
     * edits in place.
     */
    private List<ChanceInfo> chanceInfoList;

    public static Fragment newInstance(List<ChanceInfo> chanceInfoList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chanceInfoList", (Serializable) chanceInfoList);
        CustomerFilterFragment fragment = new CustomerFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.customer_fragment_filter;
    }

    @Override
    protected void initView(View parentView) {
        mLvLeft = findView(parentView, R.id.lv_left);
        mLvRight = findView(parentView, R.id.lv_right);
        mTvReset = findView(parentView, R.id.tv_reset);
        mTvConfirm = findView(parentView, R.id.tv_confirm);
        mRightAdapter = new CustomerRightAdapter(getActivity());
        mLvRight.setAdapter(mRightAdapter);
        mTvReset.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        chanceInfoList = (List<ChanceInfo>) getArguments().getSerializable("chanceInfoList");
        // Titles are added in list order, so a position in the left list is also an index into
        // chanceInfoList.
        List<String> titles = new ArrayList<>();
        for (ChanceInfo chanceInfo : chanceInfoList) {
            titles.add(chanceInfo.getF_Title());
        }
        mLvLeft.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        mLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the group shown on the right changes. Selection stays in the items, so
                // earlier choices in other groups are kept.
                mRightAdapter.setChanceInfo(chanceInfoList.get(position));
                mRightAdapter.notifyDataSetChanged();
            }
        });
        mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(mRightAdapter.getChanceInfo(), position);
            }
        });
        // The right list starts on the first group, and it stays empty when there are no groups.
        if (!chanceInfoList.isEmpty()) {
            mRightAdapter.setChanceInfo(chanceInfoList.get(0));
        }
    }

    private void selectItem(ChanceInfo chanceInfo, int position) {
        final ChanceItem item = chanceInfo.getChanceItemList().get(position);
        if (chanceInfo.getF_ItemType() == 3) {//时间：选日期
            // In a type 3 group, position 0 is labelled the start time and any other position the
            // end time.
            final String title = getString(position == 0 ? R.string.customer_start_time : R.string.customer_end_time);
            PickUtils.showYearMonthDayPicker(getActivity(), item.getValue(), 0, 0, new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    // The picked date becomes both the value sent on confirm and the visible
                    // title, and it marks the item as selected.
                    item.setValue(dateDesc);
                    item.setF_Title(title + " " + dateDesc);
                    item.setIsSelect(true);
                    mRightAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // Selecting an item in a single-choice group first clears every item there. Tapping the
        // already-selected item skips this step and just deselects it. Other group types toggle
        // each item on its own.
        if (chanceInfo.getF_ItemType() == 1 && !item.isSelect()) {//单选
            for (ChanceItem other : chanceInfo.getChanceItemList()) {
                other.setIsSelect(false);
            }
        }
        item.setIsSelect(!item.isSelect());
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mTvReset) {
            for (ChanceInfo chanceInfo : chanceInfoList) {
                for (int i = 0; i < chanceInfo.getChanceItemList().size(); i++) {
                    ChanceItem item = chanceInfo.getChanceItemList().get(i);
                    item.setIsSelect(false);
                    // Time items also lose their date and get back their start or end title.
                    if (chanceInfo.getF_ItemType() == 3) {
                        item.setValue(null);
                        item.setF_Title(getString(i == 0 ? R.string.customer_start_time : R.string.customer_end_time));
                    }
                }
            }
            mRightAdapter.notifyDataSetChanged();
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setCode(ITranCode.Customer.CUSTOMER_SCREEN_CUSTOMER_RESET);
            EventBus.getDefault().post(baseResponse);
        } else if (view == mTvConfirm) {
            EventBus.getDefault().post(screen());
        }
    }

    /**
     * 按分组拼装筛选条件：置业顾问、渠道来源、销售状态、添加时间，其余为机会信息
     */
    private BaseResponse<ScreenSuccess> screen() {
        // Each selected item is sorted in this order. Time groups give startTime or endTime.
        // Groups with a positive kid only mark that opportunity info was chosen. Of the rest,
        // items with a type go to sale state, items with an id go to channel, and all others go to
        // consultant by kid. For example, selected consultant kids 5 and 9 give "5,9".
        StringBuilder consultant = new StringBuilder(), channel = new StringBuilder(), state = new StringBuilder();
        Map<String, String> keysMap = new HashMap<>();
        List<ChanceInfo> chances = new ArrayList<>();
        boolean chanceSelected = false;
        for (ChanceInfo chanceInfo : chanceInfoList) {
            // Every group with a positive kid is collected whether or not it is selected, and the
            // whole list goes to ChanceInfoUtils once any of their items is selected.
            if (chanceInfo.getKid() > 0) {
                chances.add(chanceInfo);
            }
            for (int i = 0; i < chanceInfo.getChanceItemList().size(); i++) {
                ChanceItem item = chanceInfo.getChanceItemList().get(i);
                if (!item.isSelect()) {
                    continue;
                }
                if (chanceInfo.getF_ItemType() == 3) {
                    keysMap.put(i == 0 ? "startTime" : "endTime", item.getValue());
                } else if (chanceInfo.getKid() > 0) {
                    chanceSelected = true;
                } else if (item.getF_Type() != null) {
                    state.append(state.length() > 0 ? "," : "").append(item.getF_Type());
                } else if (item.getId() != null) {
                    channel.append(channel.length() > 0 ? "," : "").append(item.getId());
                } else {
                    consultant.append(consultant.length() > 0 ? "," : "").append(item.getKid());
                }
            }
        }
        // saleState is added only when some state is chosen, while consultant and channel are
        // passed even when empty.
        if (!TextUtils.isEmpty(state)) {
            keysMap.put("saleState", state.toString());
        }
        BaseResponse<ScreenSuccess> baseResponse = new BaseResponse<>();
        baseResponse.setCode(ITranCode.Customer.CUSTOMER_SCREEN_CUSTOMER_SUCCESS);
        // The opportunity string is empty when nothing in those groups is selected.
        baseResponse.setData(new ScreenSuccess(consultant.toString(), chanceSelected ? ChanceInfoUtils.getChanceString(chances) : "",
                channel.toString(), keysMap));
        return baseResponse;
    }
}
