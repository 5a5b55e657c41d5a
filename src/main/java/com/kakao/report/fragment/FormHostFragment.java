/*
 * Hosts one of six report forms, chosen by the formType argument, in a child container below a
 * selection bar. Changes to the time cycle, selected item or date pass through syncUpdateData,
 * which calls one of six network fetchers. Each fetcher stores its result in a field, then calls
 * handleUpdateFragment, which removes the current child and builds a new one from that field
 * through createFragment. Forms 1, 2 and 6 need a team list first: until setupTeams supplies one,
 * the bar stays hidden and an empty placeholder fills the container. The shared multiItemType is a
 * team index for those forms and a sort value for the others.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.report.ActionManager;
import com.kakao.report.Utils;
import com.kakao.report.activity.SceneSummaryActivity;
import com.kakao.report.activity.StatisticsChartActivity;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.http.BuildApi;
import com.kakao.report.model.ChannelRateInfo;
import com.kakao.report.model.ChannelStatisticsInfo;
import com.kakao.report.model.ConversionRateInfo;
import com.kakao.report.model.CustomStatisticsInfo;
import com.kakao.report.model.DealDetailsInfo;
import com.kakao.report.model.ItemList;
import com.kakao.report.model.TeamItem;
import com.kakao.report.model.TeamPKInfo;
import com.kakao.report.view.MultiSelectionLayout;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Implements the selection, update, chart, trade, follow-up, scene and load-more listener
 * interfaces, so the bar and each child form call back into this host instead of holding their own
 * query state.
 */
public class FormHostFragment extends BaseFragment implements ActionManager.ActionListener, ActionManager.UpdateListener,
        AchievementPKFragment.OpenSceneSumaryListener, CustomerStatisticsFragment.OpenStatisticsChartListener,
        CustomerStatisticsFragment.OpenTradeListListener, CustomerStatisticsFragment.OpenFollowUpListListener, DealDetailsFragment.LoadMoreListener {

    /**
     * Selection bar; this fragment is passed to setMultiItems as the receiver of its change
     * callbacks.
     */
    MultiSelectionLayout multiSelectionLayout;
    /**
     * Reassigned each time createFragment builds form 3, so it always points at the child
     * currently being shown.
     */
    AchievementPKFragment achievementPKFragment;
    /**
     * Reassigned each time createFragment builds form 1; it gets the chart, trade and follow-up
     * listeners at that moment.
     */
    CustomerStatisticsFragment customerStatisticsFragment;
    //成交详情
    DealDetailsFragment dealDetailsFragment;

    /**
     * Captured once when the fragment object is constructed; nothing in this class reassigns it,
     * and every request and opened screen uses it.
     */
    private long buildingId = AbUserCenter.getCurrentSelectBuilding().getKid();
    /**
     * -1 means nothing is selected yet, so the first real position always differs and gets through
     * onMultiItemChange. For forms 1, 2 and 6 it indexes teams; form 3 sends it plus one; forms 4
     * and 5 send it unchanged.
     */
    private int multiItemType = -1;
    /**
     * Starts at 1 and changes only through onTimeCycleChange; it is passed unchanged to every
     * request and opened screen.
     */
    private int timeType = 1;
    /**
     * Initial query date; it is replaced only by updateDate when a different string arrives.
     */
    private String date = Utils.getTodayOrYesterdayDate(false);
    //团队列表
    private List<TeamItem> teams = new ArrayList<>();
    //第一次加载
    private boolean isFirstLoading = false;
    /**
     * Set in onCreate; values 1 to 6 each select a form, and any other value gives a null fragment
     * and null bar items.
     */
    private int formType;
    // 成交详情的分页
    private int dealDetailpageIndex = 1;


    /**
     * The type goes into the arguments Bundle rather than a field, so onCreate can read it back
     * when the system recreates the fragment.
     */
    public static FormHostFragment newInstance(int type ) {
        Bundle args = new Bundle();
        args.putInt("formType", type);
        FormHostFragment fragment = new FormHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to 1, the customer statistics form.
        formType = getArguments().getInt("formType",1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_fragment_report_form_host, container, false);
        multiSelectionLayout = (MultiSelectionLayout) view.findViewById(R.id.multiSelectionLayout);
        // Forms 3 to 5 take their bar items from string resources, so the still-empty teams list
        // is harmless here; marking the first load lets the first request skip the progress
        // dialog.
        if (!isNeedTeamMultiItems()) {
            isFirstLoading = true;
            multiSelectionLayout.setMultiItems(createMultiItems(teams), FormHostFragment.this);
        } else {
            // Team-based forms wait for setupTeams, so the bar is hidden and an empty placeholder
            // fills the container until then.
            multiSelectionLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment fragment = EmptyFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction().add(R.id.frameLayout, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction,R.id.frameLayout,fragment,transaction);
            transaction.commitAllowingStateLoss();
        }
        return view;
    }

    /**
     * Clears every attached BaseFragment child from the container; it does nothing if the host is
     * not added or has no children.
     */
    private void removeFragment() {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // Runs pending transactions first, so a child added with commitAllowingStateLoss but
            // not yet executed appears in getFragments and is removed too.
            fragmentManager.executePendingTransactions();
            List<Fragment> fragments = fragmentManager.getFragments();
            if(fragments==null || fragments.size()==0) {
                return;
            }
            for (Fragment fragment : fragments) {
                // The instanceof test also skips null entries in the list, since instanceof is
                // false for null.
                if (fragment instanceof BaseFragment) {
                    if (!((BaseFragment) fragment).isFragmentDetached()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction().remove(fragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Adds a freshly built form to frameLayout, but only while the host is added, so a response
     * arriving after removal does not touch the child manager.
     */
    private void setupFragment() {

        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment fragment = createFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction().add(R.id.frameLayout, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction,R.id.frameLayout,fragment,transaction);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds the child from whatever the matching fetcher last stored, so it must run after that
     * fetcher has set its field. Listeners are attached again on every build because each call
     * makes a new instance.
     */
    protected Fragment createFragment() {
        Fragment fragment;
        switch (formType) {
            case 1:
                //客户统计
                customerStatisticsFragment = CustomerStatisticsFragment.newInstance(customStatisticsInfo);
                customerStatisticsFragment.setOpenStatisticsChartListener(this);
                customerStatisticsFragment.setOpenTradeListListener(this);
                customerStatisticsFragment.setOpenFollowUpListListener(this);
                fragment = customerStatisticsFragment;
                break;
            case 2:
                //转化率统计
                fragment = ConversionRateFragment.newInstance(conversionRateInfo);
                break;
            case 3:
                //业绩PK
                achievementPKFragment = AchievementPKFragment.newInstance(teamPKInfoList);
                achievementPKFragment.setOpenSceneSumaryListener(FormHostFragment.this);
                fragment = achievementPKFragment;
                break;
            case 4:
                //渠道统计
                fragment = ChannelStatisticsFragment.newInstance(channelStatisticsInfoList);
                break;
            case 5:
                //渠道转化
                fragment = ChannelRateFragment.newInstance(channelRateInfoList);
                break;
            case 6:
                //成交详情
                dealDetailsFragment = DealDetailsFragment.newInstance(dealDetailsInfoList);
                dealDetailsFragment.setLoadMoreListener(this);
                fragment = dealDetailsFragment;
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }


    /**
     * Only forms 1, 2 and 6 return true; every other value, including unknown ones, returns false.
     */
    private boolean isNeedTeamMultiItems() {
        boolean isNeed;
        switch (formType) {
            //客户统计、转化率统计、成交详情需要先获取团队列表
            case 1:
            case 2:
            case 6:
                isNeed = true;
                break;
            //业绩PK、渠道统计、渠道转化无需团队列表
            case 3:
            case 4:
            case 5:
            default:
                isNeed = false;
                break;
        }
        return isNeed;
    }

    /**
     * Keeps list order, so bar position i maps back to teams.get(i): teams [A, B] give ["A", "B"],
     * and picking position 1 queries B's team id.
     */
    private String[] teamsToMultiItems(List<TeamItem> teams) {
        String[] items = new String[teams.size()];
        for (int i = 0; i < teams.size(); i++) {
            items[i] = teams.get(i).getTeamName();
        }
        return items;
    }

    /**
     * Forms 1, 2 and 6 show team names; forms 3 to 5 show fixed option arrays from resources.
     */
    private String[] createMultiItems(List<TeamItem> teams) {
        String[] items;
        switch (formType) {
            case 1:
                items = teamsToMultiItems(teams);
                break;
            case 2:
                items = teamsToMultiItems(teams);
                break;
            case 3:
                items = getResources().getStringArray(R.array.report_achievement_pk_multi);
                break;
            case 4:
                items = getResources().getStringArray(R.array.report_chanel_statistics_multi);
                break;
            case 5:
                items = getResources().getStringArray(R.array.report_chanel_rate_multi);
                break;
            case 6:
                items = teamsToMultiItems(teams);
                break;
            default:
                items = null;
                break;
        }
        return items;
    }

    /**
     * Sends the one request that matches formType with the current building, date, selection and
     * time cycle. The fetchers read isFirstLoading before it is cleared at the end, so only the
     * first request after the bar is set up skips the dialog.
     */
    private void syncUpdateData() {

        Log.v("HostForm", "Updating...  formType: " + formType + " multiItemType: " + multiItemType
                + " timeType: " + timeType + " date: " + date + " teams: " + teams);


        // With no teams yet there is no team id to send, so team-based forms make no request at
        // all.
        if (isNeedTeamMultiItems()) {
            if(teams == null || teams.size() ==0) return;
        }
        switch (formType) {
            //客户统计
            case 1:
                // false asks for live data; the cached variant is sent only from onMultiItemChange
                // on the first load.
                getCustomStatistics(buildingId, date, teams.get(multiItemType).getTeamId(), timeType, false);
                break;
            //转化率统计
            case 2:
                getConversionRate(buildingId, date, teams.get(multiItemType).getTeamId(), timeType);
                break;
            //业绩PK
            case 3:
                // The position becomes a one-based sort type: position 0 is sent as 1.
                // onOpenSceneSumary uses the same offset.
                getTeamPk(buildingId, date, multiItemType + 1, timeType);
                break;
            //渠道统计
            case 4:
                getChannelStatistics(buildingId, date, multiItemType, timeType, false);
                break;
            //渠道转化
            case 5:
                getChannelRate(buildingId, date, multiItemType, timeType);
                break;
            //成交详情
            case 6:
                // true starts a new query, so paging goes back to page 1 and the child is rebuilt.
                getDealDetail(buildingId, date, teams.get(multiItemType).getTeamId(), timeType, teams.get(multiItemType).getTeamName(), true);
                break;
            default:
                break;
        }
        // Later requests from any trigger show the progress dialog.
        isFirstLoading = false;
    }

    /**
     * The old child is removed before the new one is added, so the container holds one form at a
     * time.
     */
    private void handleUpdateFragment() {
        removeFragment();
        setupFragment();
    }

    /**
     * Repeating the current time cycle is ignored, so there is no duplicate request.
     */
    @Override
    public void onTimeCycleChange(int type) {
        if (timeType != type) {
            timeType = type;
            syncUpdateData();
        }
    }

    /**
     * On the first selection, forms 1 and 4 first send a cached request whose errors are silenced,
     * then the live request through syncUpdateData. For example, form 4 at position 0 sends
     * sortType 0 with isCache true, then again with false.
     */
    @Override
    public void onMultiItemChange(int position) {
        if (multiItemType != position) {
            multiItemType = position;
            if (isFirstLoading) {
                switch (formType) {
                    case 1:
                        getCustomStatistics(buildingId, date, teams.get(multiItemType).getTeamId(), timeType, true);
                        break;
                    case 4:
                        getChannelStatistics(buildingId, date, multiItemType, timeType, true);
                        break;
                }
            }
            syncUpdateData();
        }
    }

    @Override
    public void updateDate(String date) {
        // Compares by string content; the incoming date must not be null, since equals is called
        // on it.
        if (!date.equals(this.date)) {
            this.date = date;
            syncUpdateData();
        }
    }

    /**
     * The list is stored for every form, but only the team-based forms show the bar and rebuild
     * its items from it.
     */
    @Override
    public void setupTeams(List<TeamItem> teams) {
        this.teams = teams;

        if (isNeedTeamMultiItems()) {
            isFirstLoading = true;
            multiSelectionLayout.setVisibility(View.VISIBLE);
            multiSelectionLayout.setMultiItems(createMultiItems(teams), FormHostFragment.this);
        }
    }

    /**
     * Passes false, so the page index is kept and the next page is appended instead of replacing
     * the list.
     */
    @Override
    public void onLoadMore() {
        //加载下一页
        if(formType == 6 ) {
            getDealDetail(buildingId, date, teams.get(multiItemType).getTeamId(), timeType, teams.get(multiItemType).getTeamName(), false);
        }
    }

    /**
     * Opens the chart for the current team; it reacts only when this host shows form 1.
     */
    @Override
    public void onOpenStatisticsChart(int chartType) {
        if (formType == 1) {
            StatisticsChartActivity.start(getActivity(),
                    chartType,
                    buildingId,
                    date,
                    teams.get(multiItemType).getTeamId(),
                    timeType);
        }
    }

    @Override
    public void onOpenTradeList() {
            if(formType == 1){
                // This route sends the team id as a string, while the follow-up route below sends
                // it as an int.
                ARouter.getInstance().build("/trade/activity/PurchaseSignTimeoutActivity")
                .withString("TEAM_ID", String.valueOf(teams.get(multiItemType).getTeamId()))
                .navigation(getActivity());
            }
    }

    @Override
    public void onOpenFollowUplist() {
        if(formType == 1){
            // Sends the currently selected team's id as an int extra.
            ARouter.getInstance().build("/customer/activity/toFollowUp")
            .withInt("teamId", teams.get(multiItemType).getTeamId())
            .navigation(getActivity());
        }
    }

    @Override
    public void onOpenSceneSumary(int scene, long orgId, int orgType) {
        // Passes multiItemType + 1, the same sort value that getTeamPk sent for the data on
        // screen.
        if (formType == 3) {
            SceneSummaryActivity.start(getActivity(),
                    scene,
                    buildingId,
                    orgId,
                    orgType,
                    date,
                    multiItemType + 1,
                    timeType);
        }
    }

    /**
     * Latest customer statistics, read by createFragment when building form 1.
     */
    private CustomStatisticsInfo customStatisticsInfo;
    /**
     * The subscription is bound to the destroy lifecycle; null data removes the child and leaves
     * the container empty.
     */
    private void getCustomStatistics(long buildingId, String selectDate, int teamId, int timeType, boolean isCache) {

        if(!isFirstLoading){
            showDialog();
        }

        Observable<HttpResult<CustomStatisticsInfo>> observable
                = BuildApi.getInstance().getCustomStatistics(buildingId, selectDate, teamId, timeType, isCache);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<CustomStatisticsInfo>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<CustomStatisticsInfo> result) {
                CustomStatisticsInfo infoList = result.getData();
                if (infoList != null) {
                    customStatisticsInfo = infoList;
                    handleUpdateFragment();
                } else removeFragment();
            }

            @Override
            public void onError(Throwable e) {
                // A failed cached request is silent; only the live request reports its error
                // through the superclass.
                if(!isCache){
                    super.onError(e);
                }
            }
        });

    }
    private ConversionRateInfo conversionRateInfo;
    /**
     * Unlike the customer and channel statistics fetchers, this one has no cached variant, so
     * every error reaches the superclass.
     */
    private void getConversionRate(long buildingId, String selectDate, int teamId, int timeType) {

        if(!isFirstLoading){
            showDialog();
        }
        Observable<HttpResult<ConversionRateInfo>> observable = BuildApi.getInstance()
                .getConversionRate(buildingId, selectDate, teamId, timeType);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ConversionRateInfo>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<ConversionRateInfo> result) {
                ConversionRateInfo rateInfo = result.getData();
                if (rateInfo != null) {
                    conversionRateInfo = rateInfo;
                    handleUpdateFragment();
                } else removeFragment();
            }
        });
    }
    private ArrayList<TeamPKInfo> teamPKInfoList;
    private void getTeamPk(long buildingId, String selectDate, int sortType, int timeType) {
        if(!isFirstLoading){
            showDialog();
        }
        Observable<HttpResult<ArrayList<TeamPKInfo>>> observable = BuildApi.getInstance()
                .getTeamPk(buildingId, selectDate, sortType, timeType);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ArrayList<TeamPKInfo>>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<ArrayList<TeamPKInfo>> result) {
                ArrayList<TeamPKInfo> pkInfoList = result.getData();

                // An empty list counts as no data here, while the customer and conversion fetchers
                // reject only null.
                if (pkInfoList != null &&  pkInfoList.size()>0) {
                    teamPKInfoList = pkInfoList;
                    handleUpdateFragment();
                } else removeFragment();
            }
        });
    }
    private ArrayList<ChannelStatisticsInfo> channelStatisticsInfoList;
    /**
     * sortType is the bar position; errors on the cached variant are silenced as in
     * getCustomStatistics.
     */
    private void getChannelStatistics(long buildingId, String selectDate, int sortType, int timeType, boolean isCache) {

        if(!isFirstLoading){
            showDialog();
        }
        Observable<HttpResult<ArrayList<ChannelStatisticsInfo>>> observable = BuildApi.getInstance()
                .getChannelStatistics(buildingId, selectDate, sortType, timeType,isCache);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ArrayList<ChannelStatisticsInfo>>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<ArrayList<ChannelStatisticsInfo>> result) {
                ArrayList<ChannelStatisticsInfo> pkInfoList = result.getData();
                if (pkInfoList != null  &&  pkInfoList.size()>0) {
                    channelStatisticsInfoList = pkInfoList;
                    handleUpdateFragment();
                } else removeFragment();
            }

            @Override
            public void onError(Throwable e) {
                if(!isCache){
                    super.onError(e);
                }
            }
        });
    }
    private ArrayList<ChannelRateInfo> channelRateInfoList;
    /**
     * Same flow as getChannelStatistics but without a cached variant.
     */
    private void getChannelRate(long buildingId, String selectDate, int sortType, int timeType) {

        if(!isFirstLoading){
            showDialog();
        }

        Observable<HttpResult<ArrayList<ChannelRateInfo>>> observable = BuildApi.getInstance()
                .getChannelRate(buildingId, selectDate, sortType, timeType);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ArrayList<ChannelRateInfo>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<ArrayList<ChannelRateInfo>> result) {
                ArrayList<ChannelRateInfo> pkInfoList = result.getData();
                if (pkInfoList != null &&  pkInfoList.size()>0) {
                    channelRateInfoList = pkInfoList;
                    handleUpdateFragment();
                } else removeFragment();
            }
        });
    }

    private ArrayList<DealDetailsInfo> dealDetailsInfoList;
    /**
     * Requests pages of 10 rows. A new query replaces the list and rebuilds the child, and a
     * load-more appends to the existing child.
     */
    private void getDealDetail(long buildingId, String selectDate, int teamId, int timeType, String teamName, boolean isFirst) {

        if(!isFirstLoading){
            showDialog();
        }
        // 新的查询从第一页开始
        if (isFirst) {
            dealDetailpageIndex = 1;
        }
        Observable<HttpResult<ItemList<DealDetailsInfo>>> observable = BuildApi.getInstance()
                    .getDealDetail(buildingId,selectDate,teamId,timeType,teamName, dealDetailpageIndex,10);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ItemList<DealDetailsInfo>>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<ItemList<DealDetailsInfo>> result) {
                ItemList<DealDetailsInfo> itemList = result.getData();
                if (itemList != null && itemList.getItems() != null && itemList.getItems().size()>0) {
                    if(isFirst) {
                        dealDetailsInfoList = itemList.getItems();
                        handleUpdateFragment();
                    } else {
                        dealDetailsFragment.addMoreDealDetails(itemList.getItems());
                    }
                    // Raised only after a non-empty page. For example, page 1 with 10 rows moves
                    // the index to 2; a load-more with 3 rows appends and moves it to 3; an empty
                    // page then passes null to addMoreDealDetails and leaves the index at 3.
                    dealDetailpageIndex ++;
                } else if (isFirst) removeFragment(); else dealDetailsFragment.addMoreDealDetails(null);
            }
        });

    }
}
