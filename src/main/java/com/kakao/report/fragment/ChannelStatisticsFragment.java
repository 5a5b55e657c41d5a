/*
 * Shows channel counts: the first ChannelStatisticsInfo fills four count labels, and the remaining
 * entries fill a RecyclerView through ChannelStatisticsAdapter. The list goes into the arguments
 * in newInstance and is read back in onCreate. onCreateView and setupRecyclerView then split it
 * into the summary and the rows.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.report.adpater.ChannelStatisticsAdapter;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.model.ChannelStatisticsInfo;
import com.kakao.topsales.report.R;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

public class ChannelStatisticsFragment extends BaseFragment {
    /**
     * Index 0 feeds the header counts, and the rest become rows.
     */
    ArrayList<ChannelStatisticsInfo> channelStatisticsInfoList;


    /**
     * Requires at least one entry, because onCreateView reads index 0 and would throw on an empty
     * list.
     */
    public static ChannelStatisticsFragment newInstance(ArrayList<ChannelStatisticsInfo> channelStatisticsInfoList) {
        Bundle args = new Bundle();
        args.putSerializable("data", channelStatisticsInfoList);
        ChannelStatisticsFragment fragment = new ChannelStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so it is available before onCreateView. Because it comes from the arguments,
        // it survives re-creation.
        channelStatisticsInfoList = (ArrayList<ChannelStatisticsInfo>) getArguments().getSerializable("data");
    }

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_fragment_channel_statistics, container, false);
        final ChannelStatisticsInfo info = channelStatisticsInfoList.get(0);


        TextView tv_pushCustomerCount = v.findViewById(R.id.tv_pushCustomerCount);
        // Each count is shown as-is through String.valueOf, with no unit or scaling, and the three
        // labels below work the same way.
        tv_pushCustomerCount.setText(String.valueOf(info.getPushCustomerCount()));
        TextView tv_validPushCustomerCount = v.findViewById(R.id.tv_validPushCustomerCount);
        tv_validPushCustomerCount.setText(String.valueOf(info.getValidPushCustomerCount()));
        TextView tv_comeCount = v.findViewById(R.id.tv_comeCount);
        tv_comeCount.setText(String.valueOf(info.getComeCount()));
        TextView tv_dealCount = v.findViewById(R.id.tv_dealCount);
        tv_dealCount.setText(String.valueOf(info.getDealCount()));


        // Assigned before setupRecyclerView, which uses it.
        recyclerView = v.findViewById(R.id.recyclerView);
        setupRecyclerView();

        return v;
    }

    private void setupRecyclerView() {
        // Backed by the full list, so adapter position p maps to index p + 1 there. It is empty
        // when only the summary exists.
        final List<ChannelStatisticsInfo> datas = channelStatisticsInfoList.subList(1, channelStatisticsInfoList.size());
        ChannelStatisticsAdapter adapter = new ChannelStatisticsAdapter(getActivity(), R.layout.report_layout_channel_item, datas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);
        // Turning off focus and nested scrolling lets an enclosing scroll container handle
        // scrolling.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Uses a vertical linear layout, with no item spacing set here.
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, false);
    }
}
