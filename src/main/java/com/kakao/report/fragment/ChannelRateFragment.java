/*
 * Shows channel percentages: the first ChannelRateInfo fills three percentage labels, and the
 * remaining entries fill a RecyclerView through ChannelRateAdapter. The list is passed through the
 * arguments, read in onCreate, and consumed in onCreateView and setupRecyclerView.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.report.Utils;
import com.kakao.report.adpater.ChannelRateAdapter;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.model.ChannelRateInfo;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

public class ChannelRateFragment extends BaseFragment {
    /**
     * Index 0 is the summary, and indices 1 onward are the list rows.
     */
    ArrayList<ChannelRateInfo> channelRateInfoList;


    /**
     * The list must contain at least one entry, because onCreateView reads index 0. It is stored
     * under "data" so onCreate can recover it after re-creation.
     */
    public static ChannelRateFragment newInstance(ArrayList<ChannelRateInfo> channelRateInfoList) {
        Bundle args = new Bundle();
        args.putSerializable("data", channelRateInfoList);
        ChannelRateFragment fragment = new ChannelRateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the field is set by the time the view is built.
        channelRateInfoList = (ArrayList<ChannelRateInfo>) getArguments().getSerializable("data");
    }

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_fragment_channel_rate, container, false);
        final ChannelRateInfo info = channelRateInfoList.get(0);


        TextView tv_validPushCustomerPercent = v.findViewById(R.id.tv_validPushCustomerPercent);
        // Each rate is scaled to a percentage before formatting: 0.256 becomes 25.6, and then "%"
        // is appended. The next two labels follow the same rule.
        tv_validPushCustomerPercent.setText(Utils.getFormatFloat(info.getValidPushCustomerPercent() * 100.0) + "%");
        TextView tv_visitPercent = v.findViewById(R.id.tv_visitPercent);
        tv_visitPercent.setText(Utils.getFormatFloat(info.getVisitPercent() * 100.0) + "%");
        TextView tv_dealPercent = v.findViewById(R.id.tv_dealPercent);
        tv_dealPercent.setText(Utils.getFormatFloat(info.getDealPercent() * 100.0) + "%");


        recyclerView = v.findViewById(R.id.recyclerView);
        // recyclerView is assigned just above because setupRecyclerView configures it.
        setupRecyclerView();

        return v;
    }


    private void setupRecyclerView() {
        // A view backed by the full list that skips the summary entry, so adapter position p maps
        // to index p + 1. It is empty when only the summary is present.
        final List<ChannelRateInfo> datas = channelRateInfoList.subList(1, channelRateInfoList.size());

        ChannelRateAdapter adapter = new ChannelRateAdapter(getActivity(), R.layout.report_layout_channel_rate_item, datas);

        // A fixed size avoids relayout on item changes. Focus and nested scrolling are turned off
        // so the outer layout handles scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Builds a vertical linear list with zero item spacing.
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(0))
                .bindAdapter(adapter, false);
    }

}
