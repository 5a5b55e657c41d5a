/*
 * Shows a team performance comparison. The first TeamPKInfo in the list fills a summary header
 * with three counts and the deal money, and the remaining entries fill a RecyclerView. The list
 * travels through the fragment arguments, is read back in onCreate, and is then used by
 * onCreateView and setupRecyclerView. Taps on the header, or on a row whose entry has permission,
 * go to an optional OpenSceneSumaryListener with a type code of 1 or 2.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.report.Utils;
import com.kakao.report.adpater.AchievementSummaryAdapter;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.model.TeamPKInfo;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AchievementPKFragment extends BaseFragment {

    /**
     * This is set only through setOpenSceneSumaryListener and is not kept in the arguments. While
     * it is null, both click handlers do nothing.
     */
    OpenSceneSumaryListener openSceneSumaryListener;

    /**
     * Holds the whole list as passed to newInstance: index 0 is the summary, and indices 1 onward
     * are the rows.
     */
    ArrayList<TeamPKInfo> teamPKInfoList;


    /**
     * Stores the list in the arguments under "data" so onCreate can read it back, including after
     * the system re-creates the fragment. The list must hold at least one entry, because
     * onCreateView reads index 0.
     */
    public static AchievementPKFragment newInstance(ArrayList<TeamPKInfo> teamPKInfoList) {
        Bundle args = new Bundle();
        args.putSerializable("data",teamPKInfoList);
        AchievementPKFragment fragment = new AchievementPKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, which reads this field. The cast matches the
        // ArrayList type stored by newInstance.
        teamPKInfoList = (ArrayList<TeamPKInfo>) getArguments().getSerializable("data");
    }

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.report_fragment_achievement_pk, container, false);

        // The first entry is the overall summary; the rest are listed below it
        final TeamPKInfo info=teamPKInfoList.get(0);

        TextView tv_phoneAmount= (TextView) v.findViewById(R.id.tv_phoneAmount);
        tv_phoneAmount.setText(String.valueOf(info.getPhoneAmount()));
        TextView tv_comeAmount= (TextView) v.findViewById(R.id.tv_comeAmount);
        tv_comeAmount.setText(String.valueOf(info.getComeAmount()));
        TextView tv_buildDealAmount= (TextView) v.findViewById(R.id.tv_buildDealAmount);
        tv_buildDealAmount.setText(String.valueOf(info.getBuildDealAmount()));

        TextView tv_buildDealMoney= (TextView) v.findViewById(R.id.tv_buildDealMoney);
        TextView tv_buildDealMoneyUnit= (TextView) v.findViewById(R.id.tv_buildDealMoneyUnit);
        float moneySize;
        float unitSize;
        // Amount is shown in units of ten thousand
        double buildDealMoney=DoubleUtils.divide(info.getBuildDealMoney(),10000);
        String strMoney=Utils.getFormatFloat(buildDealMoney);

        // Shrink the text as the number gets longer
        if(strMoney.length()<5){
            moneySize=24;
            unitSize=18;
        }else if(strMoney.length()<8){
            moneySize=20;
            unitSize=16;
        }else{
            moneySize=16;
            unitSize=14;
        }
        tv_buildDealMoney.setTextSize(moneySize);
        tv_buildDealMoneyUnit.setTextSize(unitSize);
        tv_buildDealMoney.setText(strMoney);


        // recyclerView must be assigned before setupRecyclerView, which configures it.
        recyclerView=(RecyclerView)v.findViewById(R.id.recyclerView);
        setupRecyclerView();

        // Tapping the summary reports type 1 with the summary entry's org id and org type. info is
        // final so that the anonymous listener can capture it.
        v.findViewById(R.id.ll_summary).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Notifies the analytics agent of the click before the fragment's own handling
                // runs.
                VdsAgent.onClick(this, view);
                if(openSceneSumaryListener!=null){
                    openSceneSumaryListener.onOpenSceneSumary(1,info.getOrgId(),info.getOrgType());
                }
            }
        });
        return v;
    }

    private void setupRecyclerView() {
        // subList is a view backed by teamPKInfoList, so adapter position p corresponds to index p
        // + 1 of the full list. When the list holds only the summary, this view is empty and no
        // rows show.
        final List<TeamPKInfo> datas = teamPKInfoList.subList(1, teamPKInfoList.size());

        AchievementSummaryAdapter adapter = new AchievementSummaryAdapter(getActivity(), R.layout.report_layout_summary_item, datas);

        // A fixed size lets the RecyclerView skip relayout when items change. Turning off focus
        // and nested scrolling leaves scrolling to the enclosing layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, false);

        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows without permission ignore taps. Rows with permission report type 2 with
                // that row's org id and org type.
                if(openSceneSumaryListener!=null && datas.get(position).isHasPermission()){
                    openSceneSumaryListener.onOpenSceneSumary(2,datas.get(position).getOrgId(),datas.get(position).getOrgType());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    public void setOpenSceneSumaryListener(OpenSceneSumaryListener openSceneSumaryListener) {
        this.openSceneSumaryListener = openSceneSumaryListener;
    }

    /**
     * The first argument is 1 for the summary and 2 for a list row. Implementers receive the org
     * id and org type in the parameters named storeId and cityType.
     */
    public interface OpenSceneSumaryListener{
        void onOpenSceneSumary(int type,long storeId,int cityType);
    }
}
