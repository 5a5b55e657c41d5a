/*
 * Shows a conversion funnel: five stage values from one ConversionRateInfo are drawn in a
 * ConversionRateChart, and five step rates from the same object are listed in a RecyclerView.
 * onCreate reads the object from the arguments. onCreateView loads the chart labels and fills the
 * shared entries array, then loads the row titles before setupRecyclerView builds rows through
 * getAnalyRateList. That order matters because getAnalyRateList reads title.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.report.adpater.AnalyConversionRateAdapter;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.model.AnalyRateEntry;
import com.kakao.report.model.ConversionRateInfo;
import com.kakao.report.model.RateEntry;
import com.kakao.report.view.ConversionRateChart;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

public class ConversionRateFragment extends BaseFragment {
    /**
     * A single object rather than a list; both the chart and the rows read from it.
     */
    ConversionRateInfo conversionRateInfo;
    /**
     * Labels come from report_conversion_rate_chart. Entries 0 to 4 use chart[0] to chart[4], so
     * the array needs at least five strings.
     */
    String[] chart;
    /**
     * Row titles come from report_conversion_rate_title. getAnalyRateList uses title[0] to
     * title[4], so this array also needs at least five strings.
     */
    String[] title;
    // One colour per chart stage
    RateEntry[] entries = {
            new RateEntry(0xfff86f5d), new RateEntry(0xffffc157), new RateEntry(0xff239de6), new RateEntry(0xff8cd4ff), new RateEntry(0xff7cbf53)
    };

    RecyclerView recyclerView;

    /**
     * Stores the info under "data". It must be non-null, because onCreateView and getAnalyRateList
     * dereference it.
     */
    public static ConversionRateFragment newInstance(ConversionRateInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("data", info);
        ConversionRateFragment fragment = new ConversionRateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.conversionRateInfo = (ConversionRateInfo) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_fragment_conversion_rate, container, false);
        chart = getResources().getStringArray(R.array.report_conversion_rate_chart);
        ConversionRateChart conversionRateChart = v.findViewById(R.id.conversionRateChart);
        // Each slot keeps its preset colour and gains a value and a label. Each time the view is
        // recreated, the same array objects are overwritten.
        entries[0].setValue(this.conversionRateInfo.getPhone());
        entries[0].setLabel(chart[0]);
        entries[1].setValue(this.conversionRateInfo.getCome());
        entries[1].setLabel(chart[1]);
        entries[2].setValue(this.conversionRateInfo.getVoucher());
        entries[2].setLabel(chart[2]);
        entries[3].setValue(this.conversionRateInfo.getPredeal());
        entries[3].setLabel(chart[3]);
        entries[4].setValue(this.conversionRateInfo.getDeal());
        entries[4].setLabel(chart[4]);
        // The chart receives the array only after all five slots are filled.
        conversionRateChart.setData(entries);
        // Loaded here, before setupRecyclerView, because getAnalyRateList reads it.
        title = getResources().getStringArray(R.array.report_conversion_rate_title);

        recyclerView = v.findViewById(R.id.recyclerView);
        setupRecyclerView();
        return v;
    }

    private void setupRecyclerView() {
        AnalyConversionRateAdapter adapter = new AnalyConversionRateAdapter(getActivity(), R.layout.report_layout_analy_rate_item, getAnalyRateList());
        // A fixed size avoids relayout on item changes. Turning off focus and nested scrolling
        // lets the enclosing layout do the scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Rows are spaced by 20dp, converted to pixels with dip2px.
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20))
                .bindAdapter(adapter, false);
    }

    /**
     * Builds one row per conversion step. Each row pairs title[i] with a value and its percentage
     * from conversionRateInfo, in the fixed order title[0] to title[4].
     */
    private List<AnalyRateEntry> getAnalyRateList() {
        List<AnalyRateEntry> lists = new ArrayList<>();

        AnalyRateEntry entry1 = new AnalyRateEntry(title[0],
                this.conversionRateInfo.getPhone2come(),
                this.conversionRateInfo.getPhone2comePercent());
        AnalyRateEntry entry2 = new AnalyRateEntry(title[1],
                this.conversionRateInfo.getComeAgain(),
                this.conversionRateInfo.getComeAgainPercent());
        AnalyRateEntry entry3 = new AnalyRateEntry(title[2],
                this.conversionRateInfo.getCome2voucher(),
                this.conversionRateInfo.getCome2voucherPercent());
        AnalyRateEntry entry4 = new AnalyRateEntry(title[3],
                this.conversionRateInfo.getCome2predeal(),
                this.conversionRateInfo.getCome2predealPercent());
        AnalyRateEntry entry5 = new AnalyRateEntry(title[4],
                this.conversionRateInfo.getCome2deal(),
                this.conversionRateInfo.getCome2dealPercent());
        // The insertion order here is the display order of the rows.
        lists.add(entry1);
        lists.add(entry2);
        lists.add(entry3);
        lists.add(entry4);
        lists.add(entry5);

        return lists;
    }
}
