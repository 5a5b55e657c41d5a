/*
 * Shows a paged, pull-to-refresh list of pending approvals for one to-do type. The audit mode from
 * the arguments decides everything: 0 uses TopBrokerTodoListItemAdapter with getTodoList, and any
 * other value uses TradeTodoItemAdapter with getTradeAuditList. PullRefreshHelper supplies page
 * numbers and page size. onRefresh, onLoadMore, the retry click and bus events all route to the
 * two loaders, which replace the rows on the initial page and append them on later pages. Tapping
 * a row opens the matching detail activity.
 */
package com.kakao.trade.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.TopBrokerAuditDetailActivity;
import com.kakao.trade.activity.TradeTodoDetailActivity;
import com.kakao.trade.adapter.TopBrokerTodoListItemAdapter;
import com.kakao.trade.adapter.TradeTodoItemAdapter;
import com.kakao.trade.bean.TodoGroup;
import com.kakao.trade.bean.TodoListBean;
import com.kakao.trade.bean.TopBrokerAuditBean;
import com.kakao.trade.bean.TradeTodoInfo;
import com.kakao.trade.enums.TodoType;
import com.kakao.trade.http.TradeApi;
import com.kakao.trade.utils.TodoTypeUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.HashMap;

import rx.Observable;

/**
 * 待办列表
 */

public class TodoListFragment extends DialogBaseFragment implements IPullRefreshLister {
    /**
     * Argument keys shared by newInstance and initData.
     */
    private static String TYPE = "type";
    private static String CURRENT_AUDIT_TYPE = "current_audit_type";

    private RecyclerView xRecyclerView;
    private TopBrokerTodoListItemAdapter todoListItemAdapter;
    private PullRefreshHelper mPullRefreshHelper;
    private KkPullLayout mKkPullLayout;
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * 0 selects the top-broker list; every other value selects the trade list.
     */
    private int currentAuditType;
    /**
     * 待办类型
     */
    private String type;

    private TradeTodoItemAdapter tradeTodoItemAdapter;

    public static TodoListFragment newInstance(String type, int currentAuditType) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putInt(CURRENT_AUDIT_TYPE, currentAuditType);
        TodoListFragment todoDetailInfoFragment = new TodoListFragment();
        todoDetailInfoFragment.setArguments(bundle);
        return todoDetailInfoFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_todo_list;
    }

    @Override
    protected void initView(View parentView) {
        mKkPullLayout = findView(parentView,R.id.mKkPullLayout);
        xRecyclerView = findView(parentView, R.id.xRecyclerView);
        // Passing this as the IPullRefreshLister makes the pull layout call back into onRefresh
        // and onLoadMore once initRefreshView has bound it.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, getActivity());
    }

    @Override
    protected void initData() {
        type = getArguments().getString(TYPE);
        currentAuditType = getArguments().getInt(CURRENT_AUDIT_TYPE);

        // Vertical linear list whose item spacing is given in dp (20 and 10) and converted to
        // pixels.
        RecyclerBuild recyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20), AbScreenUtil.dip2px(10), -1);
        // Only the adapter for the current mode is created and the other field stays null, so
        // setListeners, the loaders and the retry listener all branch on the same flag.
        if (currentAuditType == 0) {
            todoListItemAdapter = new TopBrokerTodoListItemAdapter(getActivity());
            recyclerBuild.bindAdapter(todoListItemAdapter, true);
        } else {
            tradeTodoItemAdapter = new TradeTodoItemAdapter(getActivity());
            recyclerBuild.bindAdapter(tradeTodoItemAdapter, true);
        }

        // Must run after the adapter is created, because setListeners dereferences whichever
        // adapter this mode uses.
        setListeners();

        if (currentAuditType == 0) {
            // Only the first load passes showDialog true; refresh, load-more and retry pass false.
            getTopBrokerAuditList(type, mPullRefreshHelper.getInitPageNum(), true);
        } else {
            getTradeAuditList(type, mPullRefreshHelper.getInitPageNum(), true);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Attaches the row-click handler to the adapter of the current mode.
     */
    protected void setListeners() {
        if (currentAuditType == 0) {
            todoListItemAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                    // Only a click whose id equals the row's root view id opens the detail; clicks
                    // reported for other child ids are ignored.
                    if (id == viewRecycleHolder.getConvertView().getId()) {
                        // The item's Kid is a string and is parsed to an int here, so a
                        // non-numeric Kid throws NumberFormatException; its F_Pass is passed along
                        // with it.
                        TopBrokerAuditDetailActivity.start(getActivity(), Integer.parseInt(todoListItemAdapter.getItem(viewRecycleHolder.getAdapterPosition()).getKid()),
                                todoListItemAdapter.getItem(viewRecycleHolder.getAdapterPosition()).getF_Pass());
                    }
                }
            });
        } else {
            tradeTodoItemAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                    if (id == viewRecycleHolder.getConvertView().getId()) {
                        // tranId is cast to int, and tranType is sent as its string form.
                        TradeTodoDetailActivity.start(getActivity(), ((int) tradeTodoItemAdapter.getItem(viewRecycleHolder.getAdapterPosition()).getTranId()), tradeTodoItemAdapter.getItem(viewRecycleHolder.getAdapterPosition()).getTranType() + "");
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        if (currentAuditType == 0) {
            getTopBrokerAuditList(type, mPullRefreshHelper.getLoadMorePageNum(), false);
        } else {
            getTradeAuditList(type, mPullRefreshHelper.getLoadMorePageNum(), false);
        }
    }

    @Override
    public void onRefresh() {
        if (currentAuditType == 0) {
            getTopBrokerAuditList(type, mPullRefreshHelper.getInitPageNum(), false);
        } else {
            getTradeAuditList(type, mPullRefreshHelper.getInitPageNum(), false);
        }
    }

    /**
     * 获取审批列表
     */
    private void getTopBrokerAuditList(String type, int pageIndex, boolean showDialog) {
        HashMap<String, Object> maps = new HashMap<>();
        // messageCode is sent only when nullOrString(type) is not an empty string.
        if (!AbStringUtils.nullOrString(type).equals("")) {
            maps.put("messageCode", type);
        }
        // Sent as a string here, whereas the trade loader sends the building kid unconverted under
        // buildingId.
        maps.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid() + "");
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", mPullRefreshHelper.getPageSize());
        // The empty-state text is reset on every call, including load-more.
        abEmptyViewHelper.setEmtyViewData(String.format(mContext.getResources().getString(R.string.trade_no_data),
                TodoTypeUtils.getTypeChineseStr(mContext, TodoType.getTypeByValue(type))), R.drawable.base_ico_default_empty);

        Observable<HttpResult<TodoListBean<TodoGroup, TopBrokerAuditBean>>> observable;
        if (showDialog) {
            // doOnSubscribe(this) registers the fragment itself as the on-subscribe action, and
            // only for the initial load with a dialog.
            observable = TradeApi.getInstance().getTodoList(maps)
                    .doOnSubscribe(this);
        } else {
            observable = TradeApi.getInstance().getTodoList(maps);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<TodoListBean<TodoGroup, TopBrokerAuditBean>>(netWorkLoading) {

                    @Override
                    public void onNext(HttpResult<TodoListBean<TodoGroup, TopBrokerAuditBean>> responseDataHttpResult) {
                        // Example: on the initial page, categories and rows are replaced; on any
                        // later page, the rows are appended and categories are kept. The boolean
                        // passed to the helper tells it which case happened.
                        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                            todoListItemAdapter.setTodoGroupList(responseDataHttpResult.getData().getCategories());
                            todoListItemAdapter.replaceAll(responseDataHttpResult.getData().getItems());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, responseDataHttpResult.getData().getItems(), mKkPullLayout);
                        } else {
                            todoListItemAdapter.addAll(responseDataHttpResult.getData().getItems());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, responseDataHttpResult.getData().getItems(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the helper end the pull or load-more state on failure.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);
                        // Passes the adapter's current rows, the error and the retry listener, so
                        // an empty or failed list can offer a retry.
                        abEmptyViewHelper.endRefresh(todoListItemAdapter.getDatas(), throwable, onClickListener);
                    }
                });
    }

    /**
     * Retry listener for the empty view. VdsAgent.onClick is the analytics hook; the click then
     * reloads the initial page for the active mode without a dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (currentAuditType == 0) {
                getTopBrokerAuditList(type, mPullRefreshHelper.getInitPageNum(), false);
            } else {
                getTradeAuditList(type, mPullRefreshHelper.getInitPageNum(), false);
            }
        }
    };

    /**
     * 交易审批列表
     *
     * @param type
     * @param pageIndex
     * @param showDialog
     */
    private void getTradeAuditList(String type, int pageIndex, boolean showDialog) {
        // Maps the type to a transaction code: TICKET gives 97, PURCHASE gives 98, DEAL gives 99,
        // and any other type leaves 0. Because type.equals is called directly, type must be
        // non-null here.
        int transType = 0;
        if (type.equals(TodoType.TICKET.getType())) {//票
            transType = 97;
        } else if (type.equals(TodoType.PURCHASE.getType())) {//认
            transType = 98;
        } else if (type.equals(TodoType.DEAL.getType())) {//签
            transType = 99;
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        maps.put("tranType", transType);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", mPullRefreshHelper.getPageSize());
        Observable<HttpResult<ResponseList<TradeTodoInfo>>> observable;
        if (showDialog) {
            observable = TradeApi.getInstance().getTradeAuditList(maps)
                    .doOnSubscribe(this);
        } else {
            observable = TradeApi.getInstance().getTradeAuditList(maps);
        }

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<ResponseList<TradeTodoInfo>>(netWorkLoading) {

                    @Override
                    public void onNext(HttpResult<ResponseList<TradeTodoInfo>> responseDataHttpResult) {
                        // Same rule as the top-broker loader: the initial page replaces rows, and
                        // later pages append.
                        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                            tradeTodoItemAdapter.replaceAll(responseDataHttpResult.getData().getItems());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, responseDataHttpResult.getData().getItems(), mKkPullLayout);
                        } else {
                            tradeTodoItemAdapter.addAll(responseDataHttpResult.getData().getItems());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, responseDataHttpResult.getData().getItems(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);
                        // Same empty-state and retry handling as the top-broker loader, reading
                        // the trade adapter's rows.
                        abEmptyViewHelper.endRefresh(tradeTodoItemAdapter.getDatas(), throwable, onClickListener);
                    }
                });
    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Event 50002 reloads the top-broker list and event 50006 reloads the trade list. Each
        // reloads from the initial page with a dialog and only in its own mode.
        if (baseResponse.getCmd() == 50002 && currentAuditType == 0) {
            getTopBrokerAuditList(type, mPullRefreshHelper.getInitPageNum(), true);
        }

        if (baseResponse.getCmd() == 50006 && currentAuditType == 1) {
            getTradeAuditList(type, mPullRefreshHelper.getInitPageNum(), true);
        }
    }
}
