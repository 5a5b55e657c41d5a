/*
 * Shows a paged, pull-to-refresh list of rooms in the currently selected building, filtered by one
 * sale status, with the status label and a caller-supplied count in the header. start packs the
 * count and status into the intent. initView builds the header, pull helper, empty-view helper and
 * adapter. initData reads the extras, sets the title and fetches the first page. getRoomListInfo
 * is the single loader: the initial page replaces the adapter contents, later pages are appended,
 * and failures go to the empty-view helper and the pull helper.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.SellControlRoomAdapter;
import com.kakao.trade.bean.control.RoomListItemInfo;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SellControlRoomListActivity extends DialogBaseActivity implements IPullRefreshLister
{
    /**
     * Intent extra keys written by start and read back in initData, so both sides must use these
     * same constants.
     */
    private static String TOTAL_NUM = "TOTAL_NUM";
    private static String SELL_STATUS = "sell_status";

    private View                    rootView;
    private KkPullLayout            rf_layout;
    private RecyclerView            rv_building;
    private AbEmptyViewHelper       abEmptyViewHelper;
    private PullRefreshHelper       mPullRefreshHelper;
    private SellControlRoomAdapter  sellControlRoomAdapter;

    /**
     * Count shown in parentheses in the title; it comes from the caller and is not recomputed from
     * the loaded rows.
     */
    private int                     totalNum;
    /**
     * Status code sent with every page request and mapped to the title label by getSellStatus.
     */
    private int                     sellStatus;

    public static void start(Activity activity, int totalNum, int sellStatus)
    {
        Intent intent = new Intent(activity, SellControlRoomListActivity.class);
        intent.putExtra(TOTAL_NUM, totalNum);
        intent.putExtra(SELL_STATUS, sellStatus);
        KJActivityManager.create().goTo(activity, intent);
    }

    @Override
    protected void loadViewLayout()
    {
        rootView = LayoutInflater.from(this).inflate(R.layout.trade_activity_sell_control_building_list, null);
        setContentView(rootView);
    }

    @Override
    protected void initView()
    {
        rf_layout = AbViewUtil.findView(rootView, R.id.rf_layout);
        rv_building = AbViewUtil.findView(rootView, R.id.rv_building);

        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton().setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2).setStatusBarFollow(true);

        // The helper owns page numbering: getInitPageNum, getLoadMorePageNum and getPageSize all
        // come from it, and pulls reach this activity through onRefresh and onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(rf_layout);
        abEmptyViewHelper = new AbEmptyViewHelper(rf_layout, this);

        sellControlRoomAdapter = new SellControlRoomAdapter(this);
        new RecyclerBuild(rv_building).setLinerLayout(true).bindAdapter(sellControlRoomAdapter, true).setItemSpaceWithMargin(-1,-1,-1);
    }

    @Override
    protected void initData()
    {
        // A missing extra defaults to 0, which getSellStatus maps to the not-for-sale label.
        totalNum = getIntent().getIntExtra(TOTAL_NUM, 0);
        sellStatus = getIntent().getIntExtra(SELL_STATUS, 0);

        // For example, sellStatus 1 and totalNum 20 give the sold-room label followed by (20).
        headerBar.setTitle(getSellStatus(sellStatus) + "(" + totalNum + ")");

        // Page 1 is requested literally here and on retry, while onNext compares against
        // getInitPageNum, so the two must agree for the first load to replace rather than append.
        getRoomListInfo(1, true);
    }

    @Override
    protected void setListener()
    {

    }

    /**
     * Builds the page query from the current building, status and page size, and keeps the
     * subscription bound to the activity's lifecycle. Only when showLoading is true is this
     * activity attached through doOnSubscribe; pull-driven loads pass false.
     */
    private void getRoomListInfo(int pageIndex, boolean showLoading)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + mPullRefreshHelper.getPageSize());
        params.put("sellStatus", "" + sellStatus);
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());

        Observable<HttpResult<List<RoomListItemInfo>>> observable;
        if (showLoading)
            observable = TradeApi.getInstance().getRoomListInfo(params).doOnSubscribe(this);
        else
            observable = TradeApi.getInstance().getRoomListInfo(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<RoomListItemInfo>>(netWorkLoading)
        {
            @Override
            public void onNext(HttpResult<List<RoomListItemInfo>> result)
            {
                List<RoomListItemInfo> data = result.getData();
                // pageIndex decides the merge: the initial page replaces all rows, any other page
                // is appended, and the helper is told which case applied along with the new rows.
                if (pageIndex == mPullRefreshHelper.getInitPageNum())
                {
                    sellControlRoomAdapter.replaceAll(data);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, data, rf_layout);
                }
                else
                {
                    sellControlRoomAdapter.addAll(data);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, data, rf_layout);
                }
            }

            @Override
            public void commonCall(Throwable e)
            {
                super.commonCall(e);
                // Passes the rows already held so the helper can choose between an empty or error
                // view; its retry click reloads page 1 with the loading indicator.
                abEmptyViewHelper.endRefresh(sellControlRoomAdapter.getDatas(), e, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getRoomListInfo(1, true);
                    }
                });
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                // Lets the pull helper end its refresh or load-more state after a failed request.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, rf_layout);
            }
        });
    }

    /**
     * Codes 4 and anything outside 0–3 and 5 yield an empty string, leaving only the count in the
     * title.
     */
    private String getSellStatus(int sellStatus)
    {
        String sellStatusName = "";
        switch (sellStatus)
        {
            case 0: sellStatusName = getResources().getString(R.string.trade_sc_not_sale_room); break;
            case 1: sellStatusName = getResources().getString(R.string.trade_sc_sold_room); break;
            case 2: sellStatusName = getResources().getString(R.string.trade_sc_booked_room); break;
            case 3: sellStatusName = getResources().getString(R.string.trade_sc_limit_sale_room); break;
            case 5: sellStatusName = getResources().getString(R.string.trade_sc_sample_room); break;
            default: break;
        }
        return sellStatusName;
    }

    @Override
    public void onLoadMore()
    {
        // Load-more and refresh skip the loading indicator and take their page numbers from the
        // helper.
        getRoomListInfo(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh()
    {
        getRoomListInfo(mPullRefreshHelper.getInitPageNum(), false);
    }
}
