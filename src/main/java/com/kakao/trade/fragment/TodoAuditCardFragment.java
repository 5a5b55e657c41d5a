package com.kakao.trade.fragment;

import android.os.Bundle;
import android.view.View;

import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.TodoCardListAdapter;
import com.kakao.trade.bean.TradeIdBean;
import com.kakao.trade.enums.TodoType;
import com.kakao.trade.http.TradeApi;
import com.kakao.trade.utils.TodoTypeUtils;
import com.kakao.trade.view.MyViewPager;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.List;

import rx.Observable;

/**
 * 审批卡片
 */

public class TodoAuditCardFragment extends DialogBaseFragment {

    /**
     * Argument keys written by newInstance and read back in initData, so both sides must use the
     * same constants.
     */
    private static String TODO_TYPE = "todo_type";
    private static String CURRENT_AUDIT_TYPE = "current_audit_type";

    private String todoType;
    private int currentAuditType;
    private TodoCardListAdapter todoCardListAdapter;

    private MyViewPager view_pager;
    private List<TradeIdBean> tradeIdList;

    private AbEmptyViewHelper abEmptyViewHelper;

    /**
     * Packs the to-do type and audit mode into the fragment arguments; nothing is read from them
     * until initData runs.
     */
    public static TodoAuditCardFragment newInstance(String todoType, int currentAuditType) {
        Bundle bundle = new Bundle();
        bundle.putString(TODO_TYPE, todoType);
        bundle.putInt(CURRENT_AUDIT_TYPE, currentAuditType);
        TodoAuditCardFragment todoDetailInfoFragment = new TodoAuditCardFragment();
        todoDetailInfoFragment.setArguments(bundle);
        return todoDetailInfoFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_top_broker_audit_card;
    }

    @Override
    protected void initView(View parentView) {
        view_pager = AbViewUtil.findView(parentView, R.id.view_pager);
        view_pager.setOffscreenPageLimit(1);
        // The empty-state helper is bound to the pager; every endRefresh call below reports the
        // no-data state through it.
        abEmptyViewHelper = new AbEmptyViewHelper(view_pager, getActivity());
    }

    @Override
    protected void initData() {
        todoType = getArguments().getString(TODO_TYPE);
        currentAuditType = getArguments().getInt(CURRENT_AUDIT_TYPE);
        // Mode 0 converts the type with getTopBrokerAuditTypeInt for the top-broker request, and
        // any other value uses getTradeAuditTypeInt for the trade request. Both requests are
        // asynchronous, so the empty-view text on the next statement is set before any response
        // arrives.
        if (currentAuditType == 0) {
            getTopBrokerTodoIdList(TodoTypeUtils.getTopBrokerAuditTypeInt(todoType));
        } else {
            getTradeTodoIdList(TodoTypeUtils.getTradeAuditTypeInt(todoType));
        }
        abEmptyViewHelper.setEmtyViewData(String.format(mContext.getResources().getString(R.string.trade_no_data),
                TodoTypeUtils.getTypeChineseStr(mContext, TodoType.getTypeByValue(todoType))), R.drawable.base_ico_default_empty);
    }

    @Override
    protected void setListener() {

    }

    /**
     * 首经代经三合一审批ID列表接口
     *
     * @param todoType
     */
    private void getTopBrokerTodoIdList(int todoType) {
        Observable<HttpResult<List<Integer>>> observable = TradeApi.getInstance().getTopBrokerTodoIdList(AbUserCenter.getCurrentSelectBuilding().getKid(),
                todoType);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<List<Integer>>() {

                    @Override
                    public void onNext(HttpResult<List<Integer>> responseDataHttpResult) {
                        // A non-zero code leaves the pager empty and shows no empty view.
                        if (responseDataHttpResult.getCode() == 0) {
                            // A null or empty list shows the empty view and returns before any
                            // adapter is created.
                            if (responseDataHttpResult.getData() == null || responseDataHttpResult.getData().size() < 1) {
                                abEmptyViewHelper.endRefresh(responseDataHttpResult.getData(), null, null);
                                return;
                            }
                            // This path hands the adapter the raw Integer IDs and their count and
                            // never assigns tradeIdList, which stays null in mode 0.
                            todoCardListAdapter = new TodoCardListAdapter(getChildFragmentManager(), responseDataHttpResult.getData(),
                                    responseDataHttpResult.getData().size(), currentAuditType);
                            view_pager.setAdapter(todoCardListAdapter);
                        }
                    }
                });
    }

    /**
     * 交易链条审批id列表接口
     *
     * @param transType
     */
    private void getTradeTodoIdList(int transType) {
        Observable<HttpResult<List<TradeIdBean>>> observable = TradeApi.getInstance().getTradeTodoIdList(AbUserCenter.getCurrentSelectBuilding().getKid(),
                transType);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<List<TradeIdBean>>() {

                    @Override
                    public void onNext(HttpResult<List<TradeIdBean>> responseDataHttpResult) {
                        if (responseDataHttpResult.getCode() == 0) {
                            if (responseDataHttpResult.getData() == null || responseDataHttpResult.getData().size() < 1) {
                                abEmptyViewHelper.endRefresh(responseDataHttpResult.getData(), null, null);
                                return;
                            }
                            // Kept in a field so that onReceive can remove entries from the same
                            // list that the adapter was built from.
                            tradeIdList = responseDataHttpResult.getData();
                            todoCardListAdapter = new TodoCardListAdapter(getChildFragmentManager(), tradeIdList.size(),
                                    currentAuditType, tradeIdList);
                            view_pager.setAdapter(todoCardListAdapter);
                        }
                    }
                });
    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Event 50002 moves the pager forward by one card in either mode.
        if (baseResponse.getCmd() == 50002) {
            view_pager.setCurrentItem(view_pager.getCurrentItem() + 1);
        }
        // Event 50006 only acts in mode 1 with a positive getWhat, which is treated as a 1-based
        // card position. For example, with 3 cards and what = 3, index 2 is removed and 2 cards
        // remain. The adapter is recreated and the current item becomes min(2, 1) = 1, the new
        // last card. Once the list reaches 0 the empty view is shown instead.
        if (baseResponse.getCmd() == 50006 && currentAuditType == 1 && baseResponse.getWhat() > 0) {
            int index = baseResponse.getWhat();
            tradeIdList.remove(index - 1);
            if (tradeIdList.size() == 0) {
                abEmptyViewHelper.endRefresh(tradeIdList, null, null);
            } else {
                todoCardListAdapter = new TodoCardListAdapter(getChildFragmentManager(), tradeIdList.size(),
                        currentAuditType, tradeIdList);
                view_pager.setAdapter(todoCardListAdapter);
                view_pager.setCurrentItem(Math.min(index - 1, tradeIdList.size() - 1));
            }
        }
    }
}
