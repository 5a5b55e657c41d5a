/*
 * Shows a customer statistics summary from one CustomStatisticsInfo passed in through the fragment
 * arguments. newInstance stores the data, onCreate reads it back, and onCreateView fills the count
 * views and builds a three-row list from it. Taps are passed to listeners the host sets, and a
 * listener left null makes its tap do nothing. One list row is handled here instead, by routing to
 * a customer list screen. The title array must be loaded before setupRecyclerView runs, because
 * building the list rows indexes into it.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.report.adpater.CustomerStatisticsAdapter;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.model.CustomStatisticsInfo;
import com.kakao.report.model.CustomerFollowEntry;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatisticsFragment extends BaseFragment {
    /**
     * Set in onCreate from the "data" argument. onCreateView calls its getters with no null check,
     * so the fragment needs arguments holding this object, as newInstance provides.
     */
    CustomStatisticsInfo customStatisticsInfo;
    RecyclerView recyclerView;
    /**
     * Row labels for the follow list. getCustomreFollowList reads indices 0 to 2, so the string
     * array must hold at least three entries.
     */
    String[] title;
    /**
     * Each of these host callbacks may stay null, and the matching click is then ignored.
     */
    OpenStatisticsChartListener openStatisticsChartListener;
    OpenTradeListListener openTradeListListener;
    OpenFollowUpListListener openFollowUpListListener;

    /**
     * Storing the data in the arguments bundle under "data" lets the framework hand it back to
     * onCreate when it recreates the fragment.
     */
    public static CustomerStatisticsFragment newInstance(CustomStatisticsInfo data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        CustomerStatisticsFragment fragment = new CustomerStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customStatisticsInfo = (CustomStatisticsInfo) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_fragment_custom_statistics, container, false);
        // Must happen before setupRecyclerView, because that call builds rows from title[0..2].
        title = getResources().getStringArray(R.array.report_custom_statistics_title);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        setupRecyclerView();
        TextView tv_pushcustomerCount = (TextView) v.findViewById(R.id.tv_pushcustomerCount);
        tv_pushcustomerCount.setText(String.valueOf(customStatisticsInfo.getPushcustomerCount()));
        TextView tv_phoneCount = (TextView) v.findViewById(R.id.tv_phoneCount);
        tv_phoneCount.setText(String.valueOf(customStatisticsInfo.getPhoneCount()));
        TextView tv_comeCount = (TextView) v.findViewById(R.id.tv_comeCount);
        tv_comeCount.setText(String.valueOf(customStatisticsInfo.getComeCount()));
        TextView tv_voucherCount = (TextView) v.findViewById(R.id.tv_voucherCount);
        tv_voucherCount.setText(String.valueOf(customStatisticsInfo.getVoucherCount()));
        TextView tv_backVoucherCount = (TextView) v.findViewById(R.id.tv_backVoucherCount);
        // The back counts go through a format string resource, while the plain counts above are
        // shown as bare numbers.
        tv_backVoucherCount.setText(getString(R.string.report_back_group_format, customStatisticsInfo.getBackVoucherCount()));
        TextView tv_preDealCount = (TextView) v.findViewById(R.id.tv_preDealCount);
        tv_preDealCount.setText(String.valueOf(customStatisticsInfo.getPreDealCount()));
        TextView tv_backPreDealCount = (TextView) v.findViewById(R.id.tv_backPreDealCount);
        tv_backPreDealCount.setText(getString(R.string.report_back_group_format, customStatisticsInfo.getBackPreDealCount()));
        TextView tv_dealCount = (TextView) v.findViewById(R.id.tv_dealCount);
        tv_dealCount.setText(String.valueOf(customStatisticsInfo.getDealCount()));
        TextView tv_backDealCount = (TextView) v.findViewById(R.id.tv_backDealCount);
        tv_backDealCount.setText(getString(R.string.report_back_group_format, customStatisticsInfo.getBackDealCount()));
        View ll_reception = v.findViewById(R.id.ll_reception);
        // The reception area asks for chart type 1, and the transaction area below asks for type
        // 2.
        ll_reception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (openStatisticsChartListener != null)
                    openStatisticsChartListener.onOpenStatisticsChart(1);
            }
        });
        View ll_transaction = v.findViewById(R.id.ll_transaction);
        ll_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (openStatisticsChartListener != null)
                    openStatisticsChartListener.onOpenStatisticsChart(2);
            }
        });
        return v;
    }

    private void setupRecyclerView() {
        // The adapter receives three entries in a fixed order, and the position switch in the
        // click handler below depends on that order.
        CustomerStatisticsAdapter adapter = new CustomerStatisticsAdapter(getActivity(), R.layout.report_layout_customer_follow_item, getCustomreFollowList());
        recyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);
        // Turning off focus and nested scrolling keeps the list from taking focus or scroll
        // handling away from the surrounding layout.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Linear layout with a 20dp gap between items, converted to pixels.
        RecyclerBuild build = new RecyclerBuild(recyclerView).setLinerLayout(true).setItemSpaceWithMargin(AbScreenUtil.dip2px(20));
        build.bindAdapter(adapter, false);
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the getWaitFollow row, 1 is getPublicCustomer and 2 is getOverdue,
                // as built in getCustomreFollowList.
                switch (position) {
                    case 0:
                        if (openFollowUpListListener != null) {
                            openFollowUpListListener.onOpenFollowUplist();
                        }
                        break;
                    case 1:
                        // Routed straight from the fragment with customerListType 3 rather than
                        // through a host listener, so it works even when no listener is set.
                        ARouter.getInstance().build("/customer/activity/list")
                                .withInt("customerListType", 3)
                                .navigation(getActivity());
                        break;
                    case 2:
                        if (openTradeListListener != null) {
                            openTradeListListener.onOpenTradeList();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Pairs each label with its count from customStatisticsInfo. Reordering these entries would
     * change which action the click switch runs for each row.
     */
    private List<CustomerFollowEntry> getCustomreFollowList() {
        List<CustomerFollowEntry> lists = new ArrayList<>();
        CustomerFollowEntry entry1 = new CustomerFollowEntry(title[0], customStatisticsInfo.getWaitFollow());
        CustomerFollowEntry entry2 = new CustomerFollowEntry(title[1], customStatisticsInfo.getPublicCustomer());
        CustomerFollowEntry entry3 = new CustomerFollowEntry(title[2], customStatisticsInfo.getOverdue());
        lists.add(entry1);
        lists.add(entry2);
        lists.add(entry3);
        return lists;
    }

    public void setOpenStatisticsChartListener(OpenStatisticsChartListener openStatisticsChartListener) {
        this.openStatisticsChartListener = openStatisticsChartListener;
    }

    public void setOpenTradeListListener(OpenTradeListListener openTradeListListener) {
        this.openTradeListListener = openTradeListListener;
    }

    public void setOpenFollowUpListListener(OpenFollowUpListListener openFollowUpListListener) {
        this.openFollowUpListListener = openFollowUpListListener;
    }

    /**
     * The type is 1 for the reception area or 2 for the transaction area.
     */
    public interface OpenStatisticsChartListener {
        void onOpenStatisticsChart(int type);
    }

    public interface OpenTradeListListener {
        void onOpenTradeList();
    }

    public interface OpenFollowUpListListener {
        void onOpenFollowUplist();
    }
}
