/*
 * A screen that lists team members' scene details. start packs the query parameters into the
 * Intent, and onCreate reads them back under the same keys, wires the close button and requests
 * the members through BuildApi. When a non-null list arrives, setupRecyclerView builds a
 * SceneSummaryAdapter over it. type only goes to the adapter, and the other extras only go to the
 * request.
 */
package com.kakao.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.report.adpater.SceneSummaryAdapter;
import com.kakao.report.base.BaseActivity;
import com.kakao.report.http.BuildApi;
import com.kakao.report.model.TeamMemberInfo;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;

import rx.Observable;

public class SceneSummaryActivity extends BaseActivity{

    ArrayList<TeamMemberInfo> teamMemberInfoList;
    int type;
    RecyclerView recyclerView;
    long buildingId;
    long orgId;
    int orgType;
    String selectDate;
    int sortType;
    int timeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity_scene_summary);
        // Missing extras fall back to type 1 and 0 for the other numbers; selectDate is null when
        // absent.
        type = getIntent().getIntExtra("type",1);
        buildingId = getIntent().getLongExtra("buildingId",0);
        orgId = getIntent().getLongExtra("orgId",0);
        orgType = getIntent().getIntExtra("orgType",0);
        selectDate = getIntent().getStringExtra("selectDate");
        sortType = getIntent().getIntExtra("sortType",0);
        timeType = getIntent().getIntExtra("timeType",0);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // The list is built only after the response arrives, so teamMemberInfoList is set before
        // setupRecyclerView reads it.
        getTeamMember();
    }

    private void setupRecyclerView(){
        // A new adapter is created on each call, over the list last set by onNext.
        SceneSummaryAdapter summaryAdapter = new SceneSummaryAdapter(this,R.layout.report_layout_scene_summary_item,teamMemberInfoList,type);
        recyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Linear layout with dip2px(0), meaning no spacing between items.
        new RecyclerBuild(recyclerView).setLinerLayout(true).setItemSpaceWithMargin(AbScreenUtil.dip2px(0)).bindAdapter(summaryAdapter,false);
    }

    /**
     * 获取成员场景明细
     */
    private void getTeamMember() {
        Observable<HttpResult<ArrayList<TeamMemberInfo>>> observable = BuildApi.getInstance()
                .getTeamMember(buildingId,orgId,orgType,selectDate,sortType,timeType).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ArrayList<TeamMemberInfo>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<ArrayList<TeamMemberInfo>> tHttpResult) {
                ArrayList<TeamMemberInfo> teamMemberInfo = tHttpResult.getData();
                // A response with null data leaves the screen empty, because no list is built.
                if (teamMemberInfo != null) {
                    teamMemberInfoList = teamMemberInfo;
                    setupRecyclerView();
                }
            }
        });
    }

    /**
     * The extra keys written here must match those read in onCreate; a null selectDate is read
     * back there as null.
     */
    public static void start(Activity activity ,int type,long buildingId,long orgId,int orgType,String selectDate,int sortType,int timeType){
        Intent intent = new Intent(activity, SceneSummaryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgType", orgType);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("sortType", sortType);
        intent.putExtra("timeType", timeType);
        activity.startActivity(intent);
    }
}
