/*
 * Shows the paged list of notification messages for the currently selected building, opens the
 * screen each message points to, and marks messages read on the server. initData builds the
 * adapter, the pull-to-refresh helper and the empty view, then loads the first page. onRefresh,
 * onLoadMore and the empty-view retry all go through getNotices, which replaces the list on the
 * first page and appends to it on later pages. Tapping an item marks it read locally and remotely,
 * lowers the cached unread count, then routes by message type and the user's role flag. The
 * header's right text marks everything read; both read paths can post ACT_MESSAGE_ALL_READED on
 * the default EventBus.
 */
package com.kakao.topsales.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.adapter.NoticesAdapter;
import com.kakao.topsales.bean.Messages;
import com.kakao.topsales.bean.MsgNews;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 消息（消息通知）
 */


public class NoticesActivity extends DialogBaseActivity implements IPullRefreshLister {
    RecyclerView recyclerView;
    private KkPullLayout kkPullLayout;
    NoticesAdapter adapter;
    private AbEmptyViewHelper abEmptyViewHelper;
    private PullRefreshHelper mPullRefreshHelper;
    /**
     * Start page for the first load and for the empty-view retry. This class never reassigns it;
     * later page numbers come from mPullRefreshHelper.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Unread total taken from each loaded page's response and lowered by one each time the user
     * opens an unread item.
     */
    private int unReadCount = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle("消息");
        headerBar.setRightText("一键已读");
        headerBar.setNavigationAsBackButton();
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every loaded item is set to status 1 locally first, so the list shows them read
                // at once, before the read-all request runs.
                for (MsgNews msgNews : adapter.getList()) {
                    msgNews.setF_Status(1);
                    adapter.notifyDataSetChanged();
                }
                readAllNotice();
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        kkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);

    }


    @Override
    protected void initData() {
        List<MsgNews> items = new ArrayList<>();

        adapter = new NoticesAdapter(this, R.layout.item_notice, items);


        // Builds a vertical list with 20dp item spacing (converted to px). Item clicks are
        // resolved by position against this activity's adapter.
        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20))
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The qualified NoticesActivity.this.adapter is required because the
                        // callback's own adapter parameter shadows the field.
                        MsgNews msgNews = NoticesActivity.this.adapter.getList().get(position);
                        handleOnItemClick(msgNews);
                    }
                });
        // The helper gets page size 10, start page 1 and this activity as listener, so pull
        // gestures come back through onRefresh and onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(pageSize, pageIndex, this);//初始化page业务
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, this);//kkPullLayout 没有数据时用于处理空位的VIEW

        // First load of page 1; this is the only automatic fetch.
        getNotices(pageIndex, pageSize);
    }

    @Override
    protected void setListener() {

    }

    /**
     * A null message is ignored. A type code with no matching case only gets the read marking
     * below.
     */
    private void handleOnItemClick(MsgNews msgNews) {
        if (msgNews != null) {
            // Status 0 means unread and 1 means read, as in readNotice. Example: with unReadCount
            // at 1, opening an unread item drops it to 0 and posts the all-read event; at 3 it
            // drops to 2 and nothing is posted.
            if (msgNews.getF_Status() == 0) {
                msgNews.setF_Status(1);
                readNotice(msgNews);
                -- unReadCount;
                if (unReadCount == 0){
                    BaseResponse response = new BaseResponse<>();
                    response.setCmd(ITranCode.ACT_MESSAGE_ALL_READED);
                    EventBus.getDefault().post(response);
                }
            }
            // Role flag of the stored user; the cases below compare it with plain numbers.
            int roleType = AbUserCenter.getUser().getF_RoleModuleFlag();
            switch (msgNews.getF_TypeCode()) {
                case "WeiXinCustom"://微信好友已成功添加为您的客户
                    // Only role flags 1, 2 or 6 go on; any other role just leaves the tap as a
                    // read marking.
                    if (roleType != 1 && roleType != 2 && roleType != 6) {
                        break;
                    }
                    // The customer detail opens only when the message's building is the one
                    // currently selected; otherwise a toast names the message's building.
                    if (msgNews.getF_BuildingKid() == AbUserCenter.getCurrentSelectBuilding().getKid()) {
                        // The customer kid string is parsed as an int, which throws
                        // NumberFormatException on non-numeric text, and is passed as a long
                        // extra.
                        ARouter.getInstance().build("/customer/activity/details")
                                .withLong("customerId", Integer.parseInt(msgNews.getF_CustomerKid())).navigation(this);
                    } else {
                        AbToast.show(getString(R.string.notice_hint_no_authority, msgNews.getF_BuildingTitle()));
                    }
                    break;
                // These three sale notices have no target screen; tapping them only marks them
                // read.
                case "ConsultantSaleBusiness"://房源售出通知
                case "ConsultantSalePreordain"://房源产生意向通知
                case "ConsultantSaleLease"://房源已出租通知
                    break;
                case "Transaction":
                    ARouter.getInstance().build("/trade/activity/TradeTodoDetailActivity")
                            .withInt("todo_id", Integer.valueOf(msgNews.getTranId()))
                            .withString("trade_type", String.valueOf(msgNews.getF_Type()))
                            .navigation(this);
                    break;
                case "CustomerWillFllow":
                    //提示置业顾问记得在今天内实施客户跟进
                    if (roleType == 3) {
                        // Only role flag 3, and only for the selected building, opens the
                        // follow-up list; it passes no extras.
                        if (msgNews.getF_BuildingKid() == AbUserCenter.getCurrentSelectBuilding().getKid()) {
                            ARouter.getInstance().build("/customer/activity/toFollowUp").navigation(this);
                        } else {
                            AbToast.show(getString(R.string.notice_hint_no_authority, msgNews.getF_BuildingTitle()));
                        }
                    }

                    break;
                case "NewCustom"://推客带看到访成功通知
                    if (roleType == 3) {
                        if (msgNews.getF_BuildingKid() == AbUserCenter.getCurrentSelectBuilding().getKid()) {
                            ARouter.getInstance().build("/customer/activity/details")
                                    .withLong("customerId", Integer.parseInt(msgNews.getF_CustomerKid())).navigation(this);
                        } else {
                            AbToast.show(getString(R.string.notice_hint_no_authority, msgNews.getF_BuildingTitle()));
                        }
                    }

                    break;

                case "BrokerCustomDefine"://推客带看/到访失败通知

                    // Unlike the other customer-detail routes, the customer id here comes from the
                    // callback parameter, not from the customer kid.
                    if (roleType == 4) {
                        ARouter.getInstance().build("/customer/activity/details")
                                .withLong("customerId", Integer.parseInt(msgNews.getF_CallbackParameter()))
                                .navigation(this);
                    }
                    break;
                case "BrokerApplyCome"://经纪人带看审核通知
                case "BrokerApplyLook"://经纪人到访审核通知
                    if (roleType == 1 || roleType == 2 || roleType == 6 || roleType == 3 || roleType == 4) {
                        ARouter.getInstance().build("/trade/activity/TopBrokerAuditDetailActivity")
                                .withInt("todo_id", Integer.valueOf(msgNews.getF_CallbackParameter())).navigation(this);
                    }
                    break;
                case "OverdueRemind"://未及时签约提醒
                    // No role or building check. The raw callback parameter is passed unparsed as
                    // a string extra.
                    ARouter.getInstance().build("/trade/activity/PurchaseSignTimeoutActivity")
                            .withString("OWN_USER_ID", msgNews.getF_CallbackParameter())//f_CallbackParameter存储客户ownID
                            .navigation(this);

                    break;
                case "BrokerApplyTicket"://经纪人认筹审核通知
                case "BrokerApplyPreordain"://经纪人意向审核通知
                    if (roleType == 1 || roleType == 2 || roleType == 6 || roleType == 4) {
                        ARouter.getInstance().build("/trade/activity/TopBrokerAuditDetailActivity")
                                .withInt("todo_id", Integer.valueOf(msgNews.getF_CallbackParameter())).navigation(this);
                    }
                    break;

                case "BrokerApplyBusiness"://经纪人成交审核通知
                    if (roleType == 1 || roleType == 2 || roleType == 6 || roleType == 4) {
                        ARouter.getInstance().build("/trade/activity/TopBrokerAuditDetailActivity")
                                .withInt("todo_id", Integer.valueOf(msgNews.getF_CallbackParameter())).navigation(this);
                    }
                    break;
                case "WaitCompleteCusCountRemind":
                    // Opens the customer list with list type 10, with no role check.
                    ARouter.getInstance().build("/customer/activity/list")
                        .withInt("customerListType", 10)
                        .navigation(this);
                    break;
            }
        }
    }


    /**
     * 消息单条设置为已读状态
     */
    private void readNotice(MsgNews msgNews) {
        // Request body: the message's building kid, its own kid, and the target status.
        HashMap<String, String> params = new HashMap<>();
        params.put("buildingKid", msgNews.getF_BuildingKid() + "");
        params.put("messageKid", msgNews.getKid() + "");
        /*
         *状态 0未读 1已读
         */
        params.put("newStatus", "1");
        Observable<HttpResult<Boolean>> observable = MainApi.getInstance().readNotice(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
            @Override
            public void onNext(HttpResult<Boolean> listHttpResult) {
                // The list repaints only when the server returns code 0. The local status change
                // made in handleOnItemClick stays in place either way.
                if (listHttpResult.getCode() == 0) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 消息设置为全部已读状态
     */
    private void readAllNotice() {
        // The activity itself is passed to doOnSubscribe, and the subscriber receives
        // netWorkLoading, unlike the other two requests.
        Observable<HttpResult<Boolean>> observable = MainApi.getInstance().readAllNotice().doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Boolean> listHttpResult) {
                // The event is posted on every onNext, without checking the response code.
                BaseResponse response = new BaseResponse<>();
                response.setCmd(ITranCode.ACT_MESSAGE_ALL_READED);
                EventBus.getDefault().post(response);
            }
        });
    }

    //拿到消息
    private void getNotices(final int pageIndex, final int pageSize) {
        // Both the first page and later pages use this same request. recFrameworkKid and status
        // are fixed; only the page values change.
        HashMap<String, String> params = new HashMap<>();
        params.put("recFrameworkKid", "0");
        params.put("status", "-1");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");

        // Limits the results to the building currently selected in the user center.
        params.put("specifiedBuildingKid", String.valueOf(AbUserCenter.getCurrentSelectBuilding().getKid()));

        Observable<HttpResult<Messages>> observable = MainApi.getInstance().getNotices(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Messages>() {
            @Override
            public void onNext(HttpResult<Messages> listHttpResult) {

                // The first page clears the adapter before adding, so a refresh replaces the list.
                // The true flag tells the helper this was a refresh, not a load-more.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    adapter.clear();
                    //第一页时获取未读消息
                    unReadCount = listHttpResult.getData().getUnReadCount();

                    adapter.addAll(listHttpResult.getData().getMessageList().getRecords());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, listHttpResult.getData().getMessageList().getRecords(), kkPullLayout);
                } else {
                    // Load-more also overwrites unReadCount with the server's figure, dropping any
                    // local decrements made since the last load.
                    unReadCount = listHttpResult.getData().getUnReadCount();
                    adapter.addAll(listHttpResult.getData().getMessageList().getRecords());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, listHttpResult.getData().getMessageList().getRecords(), kkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The helper gets the error so it can end the pull state for the failed page.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Runs alongside success and failure paths. It shows or hides the empty view based
                // on the current list, and wires onClickListener as retry.
                abEmptyViewHelper.endRefresh(adapter.getList(), e, onClickListener);
            }
        });
    }

    /**
     * Retry from the empty view reloads with the field values, which means page 1 and size 10.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getNotices(pageIndex, pageSize);
        }
    };

    @Override
    public void onLoadMore() {
        // The helper supplies the next page number and the page size, so this activity keeps no
        // page counter of its own.
        getNotices(mPullRefreshHelper.getLoadMorePageNum(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        getNotices(mPullRefreshHelper.getInitPageNum(), mPullRefreshHelper.getPageSize());
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, NoticesActivity.class);
        context.startActivity(intent);
    }
}
