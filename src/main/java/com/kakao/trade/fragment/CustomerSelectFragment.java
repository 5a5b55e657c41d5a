/*
 * Shows a pageable list of customers for the current building and routes a selected customer into
 * a new ticket, purchase or deal record. The host creates it with newInstance, and initData reads
 * the trade type and search flag back from the arguments; search mode skips the first load.
 * Tapping a customer stores it in mSelectCustomerInfo. Ticket opens the add screen at once;
 * Purchase and Deal first fetch the customer's earlier transactions and, if there are any, show a
 * dialog to convert one. Each path that leaves the screen goes through finish(), which broadcasts
 * a close command before closing the host activity.
 */
package com.kakao.trade.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.AddDealActivity;
import com.kakao.trade.activity.AddPurchaseActivity;
import com.kakao.trade.activity.AddTicketActivity;
import com.kakao.trade.adapter.CustomerSelectAdapter;
import com.kakao.trade.adapter.CustomerTradeAdapter;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TranHistoryBean;
import com.kakao.trade.bean.TranHistoryDetailBean;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.dialog.CustomDialog;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.WrapList;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 认筹/认购 从客户选择
 * 认筹:客户列表;认购:客户列表 选择客户之后 出现菜单 从认筹 从认购
 */
public class CustomerSelectFragment extends DialogBaseFragment implements IPullRefreshLister{

    private RecyclerView rv_data;
    private KkPullLayout rf_layout;

    /**
     * Drives paging for the list: it supplies the first and load-more page numbers and the page
     * size, and it is told the outcome of each request.
     */
    private PullRefreshHelper mPullRefreshHelper;
    private AbEmptyViewHelper abEmptyViewHelper;

    /**当前交易类型*/
    private TradeType tradeType;
    /**是否搜索模式*/
    private boolean isSearchMode;
    /**搜索关键字*/
    private String searchKey;
    /**客户列表适配*/
    private CustomerSelectAdapter customerSelectAdapter;
    /**上个交易列表展示*/
    private CustomerTradeAdapter dialogListAdapter;
    /**选中的客户信息*/
    private SelectCustomerInfo mSelectCustomerInfo;


    /**
     * Stores the trade type id under "trade_type" and the flag under "IS_SEARCH"; initData reads
     * these exact keys, so both sides must change together.
     */
    public static CustomerSelectFragment newInstance(TradeType tradeType, boolean isSerachMode){
        CustomerSelectFragment sf = new CustomerSelectFragment();
        Bundle b = new Bundle();
        b.putString("trade_type", tradeType.getId());
        b.putBoolean("IS_SEARCH",isSerachMode);
        sf.setArguments(b);
        return sf;
    }



    @Override
    protected int loadView() {
        return R.layout.trade_fragment_customer_select;
    }

    @Override
    protected void initView(View parentView) {
        rf_layout = (KkPullLayout) parentView.findViewById(R.id.rf_layout);
        rv_data = (RecyclerView) parentView.findViewById(R.id.rv_data);
        // Passing this fragment as the listener makes pull-to-refresh and load-more gestures call
        // onRefresh and onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(14,1,this);
        mPullRefreshHelper.initRefreshView(rf_layout);
        // Wraps the same pull layout so that commonCall can show an empty or error state over it,
        // with a retry click.
        abEmptyViewHelper = new AbEmptyViewHelper(rf_layout,getActivity());

        customerSelectAdapter = new CustomerSelectAdapter(mContext);
        new RecyclerBuild(rv_data)
                .bindAdapter(customerSelectAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int layoutPosition) {
                        // The chosen customer is kept in a field because getHistoryTrade and the
                        // dialog listeners read it later; it must be set before getHistoryTrade
                        // runs.
                        mSelectCustomerInfo = (SelectCustomerInfo) customerSelectAdapter.getItem(layoutPosition);
                        // Only Ticket skips the history lookup; every other type asks the server
                        // for earlier transactions first.
                        if(tradeType == TradeType.Ticket){
                            AddTicketActivity.start(mContext,ActionType.Add, TradeDetailType.AddTicket,null,null,mSelectCustomerInfo);
                            finish();
                        }else{
                            getHistoryTrade();
                        }

                    }
                })
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20), -1, -1);
    }

    @Override
    protected void initData() {
        Bundle bd = getArguments();
        // Requires arguments built by newInstance; the string id is turned back into a TradeType
        // here.
        tradeType = TradeType.getTypeById(bd.getString("trade_type"));
        isSearchMode = bd.getBoolean("IS_SEARCH");
        dialogListAdapter = new CustomerTradeAdapter(mContext);

        // In search mode no request is made here, so the list stays empty until a refresh, a
        // load-more or an outside call to getCustomerList.
        if(!isSearchMode){
            getCustomerList(1,true);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onLoadMore() {
        // Paging requests pass showLoading as false, so the doOnSubscribe hook is not attached.
        getCustomerList(mPullRefreshHelper.getLoadMorePageNum(),false);
    }

    @Override
    public void onRefresh() {
        getCustomerList(mPullRefreshHelper.getInitPageNum(),false);
    }

    /**
     * Only stores the key; it takes effect on the next getCustomerList call, and only when search
     * mode is on.
     */
    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
    }

    /**
     * 获取客户列表
     */
    public void getCustomerList(final int pageIndex, boolean showLoading){
        HashMap<String,String> params = new HashMap<>();
        // The building id is turned into a string by concatenation, because every request
        // parameter is a String.
        params.put("buildingKid",
                AbUserCenter.getCurrentSelectBuilding().getKid()+"");
        params.put("type","1");
        params.put("orderBy","FirstComeTime");
        params.put("pageIndex",pageIndex+"");
        params.put("pageSize",mPullRefreshHelper.getPageSize()+"");
        // The keyword is sent only in search mode with a non-empty key; the adapter also receives
        // the key.
        if(isSearchMode && !StringUtils.isNull(searchKey)){
            customerSelectAdapter.setSearchKey(searchKey);
            params.put("keywords",searchKey);
        }

        Observable<HttpResult<WrapList<SelectCustomerInfo>>> observable;
        // When showLoading is true, this fragment is attached through doOnSubscribe, so it runs
        // when the subscription starts.
        if(showLoading){
            observable = TradeApi.getInstance().getCustomerList(params).doOnSubscribe(this);
        }else{
            observable = TradeApi.getInstance().getCustomerList(params);
        }
        AbRxJavaUtils.toSubscribe(observable,bindToLifecycleDestroy(), new NetSubscriber<WrapList<SelectCustomerInfo>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<WrapList<SelectCustomerInfo>> response) {
                WrapList<SelectCustomerInfo> data = response.getData();
                if(data != null && data.getRecords() != null && data.getRecords().size() > 0){
                    // The first page replaces the list and later pages append. For example, a
                    // refresh replaces all rows, and a load-more of the next page adds its records
                    // after the current ones.
                    if(pageIndex == mPullRefreshHelper.getInitPageNum()){
                        customerSelectAdapter.replaceAll(data.getRecords());
                        mPullRefreshHelper.listViewNotifyDataSetChanged(true,data.getRecords(),rf_layout);
                    }else{
                        customerSelectAdapter.addAll(data.getRecords());
                        mPullRefreshHelper.listViewNotifyDataSetChanged(false,data.getRecords(),rf_layout);
                    }
                }else{
                    // An empty result on the first page clears old customers so they don't stay on
                    // screen; on later pages the rows already shown are kept, and the helper gets
                    // a null list.
                    if(pageIndex == mPullRefreshHelper.getInitPageNum()) customerSelectAdapter.clear();
                    mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(),null,rf_layout);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // Passes the error to the paging helper so it can end the refresh or load-more
                // state.
                mPullRefreshHelper.listViewNotifyDataSetChanged(ex,rf_layout);
            }

            @Override
            public void commonCall(Throwable ex) {
                super.commonCall(ex);
                // endRefresh gets the adapter's current rows and the error; its retry listener
                // reloads page 1 with loading shown.
                abEmptyViewHelper.endRefresh(customerSelectAdapter.getDatas(), ex, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getCustomerList(1,true);
                    }
                });
            }
        });
    }


    /**
     * 获取客户历史交易,有则弹框选择转入,没有则直接进入新增认购/成交
     */
    public void getHistoryTrade(){
        HashMap<String,String> params = new HashMap<>();
        // The query uses the current trade type id together with the customer id.
        params.put("type",tradeType.getId());
        params.put("customerId",mSelectCustomerInfo.getKid()+"");
        Observable<HttpResult<TranHistoryBean>> observable = TradeApi.getInstance().getHistoryTrade(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<TranHistoryBean>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<TranHistoryBean> response) {
                TranHistoryBean tradeList = response.getData();
                List<TranHistoryDetailBean> customerTrades = tradeList.getBeforeTranDetailList();
                // The labels must be built before the dialog binds the list, because the adapter
                // shows the info text set by dealTranHistroy.
                if(customerTrades != null && customerTrades.size() > 0){
                        dealTranHistroy(customerTrades);
                        createDialog(customerTrades);
                }else{
                    // With no history, Purchase and Deal open their add screen with only the
                    // customer; any other type leaves the screen as it is.
                    if(tradeType == TradeType.Purchase){
                        //进入添加认购信息
                        AddPurchaseActivity.start(mContext,ActionType.Add,TradeDetailType.AddPurchase,
                                null,null,null,null,mSelectCustomerInfo);
                        finish();
                    }else if(tradeType == TradeType.Deal){
                        //进入添加成交信息
                        AddDealActivity.start(mContext,ActionType.Add,TradeDetailType.AddDeal,
                                null,null,null,null,mSelectCustomerInfo);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Rewrites each record's info text in place. Type 1 gets the voucher date plus "认筹转" plus the
     * target word; type 2 gets the room name plus "认购转" plus the target word. For example, a Deal
     * with a type 2 record for room A-101 gives "A-101认购转成交". Other record types keep their text,
     * and the target word stays empty when the trade type is neither Purchase nor Deal.
     */
    private void dealTranHistroy(List<TranHistoryDetailBean> tradeList){
        String tran = "";
        if(tradeList == null){
            return;
        }
        if(tradeType == TradeType.Purchase){
            tran = "认购";
        }else if(tradeType == TradeType.Deal){
            tran = "成交";
        }
        for(TranHistoryDetailBean customerTrade : tradeList){
            int type = customerTrade.getType();
            if(type == 1){
                customerTrade.setInfo(customerTrade.getVoucherDate()+"认筹转"+tran);
            }else if(type == 2){
                customerTrade.setInfo(customerTrade.getRoomFullName()+"认购转"+tran);
            }
        }
    }

    /**
     * 有上个交易的情况展示转认购/成交对话框
     */
    private void createDialog(List<TranHistoryDetailBean> customerTrades){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout rl = (LinearLayout) inflater.inflate(R.layout.view_tran_popup_list, null);
        ListView lv_pop = (ListView) rl.findViewById(R.id.lv_popup);
        TextView tv_operate = (TextView) rl.findViewById(R.id.tv_operate);

        lv_pop.setAdapter(dialogListAdapter);
        dialogListAdapter.replaceAll(customerTrades);

        // The list height is capped at three rows of 55dp each: 5 records give 165dp and the list
        // scrolls, while 2 records give 110dp.
        int dataSize = 0;
        if(customerTrades != null && customerTrades.size() > 0){
            dataSize = customerTrades.size();
            if(dataSize > 3){
                dataSize = 3;
            }
            ViewGroup.LayoutParams lp = lv_pop.getLayoutParams();
            lp.height = AbScreenUtil.dip2px(55) * dataSize;
            lv_pop.setLayoutParams(lp);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(rl);

        // The button label and dialog title depend on the trade type; for other types they are
        // left as set by the layout and builder.
        if(tradeType == TradeType.Purchase){
            tv_operate.setText("新增认购");
            builder.setTitle("客户"+mSelectCustomerInfo.getF_Title()+"已存在认筹记录，是否直接转为认购？");
        }else if(tradeType == TradeType.Deal){
            tv_operate.setText("新增成交");
            builder.setTitle("客户"+mSelectCustomerInfo.getF_Title()+"已存在认筹或认购记录，是否直接转为成交？");
        }

        // The dialog is created before the listeners are attached, so they can capture it as a
        // final variable and dismiss it.
        final CustomDialog dialog = builder.createListTranDialog();
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // "New" ignores the history and opens an empty add screen for the selected
                // customer, with no source transaction.
                if(tradeType == TradeType.Purchase){
                    //进入添加认购信息
                    AddPurchaseActivity.start(mContext,ActionType.Add,TradeDetailType.AddPurchase,
                            null,null,null,null,mSelectCustomerInfo);
                }else if(tradeType == TradeType.Deal){
                    //进入添加成交信息
                    AddDealActivity.start(mContext,ActionType.Add,TradeDetailType.AddDeal,
                            null,null,null,null,mSelectCustomerInfo);
                }
                dialog.dismiss();
                finish();
            }
        });
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                TranHistoryDetailBean customerTrade = (TranHistoryDetailBean) dialogListAdapter.getItem(position);
                // AddTicket is only the fallback. It stays in place when no pair matches, for
                // example a Purchase record picked while the trade type is Purchase.
                TradeDetailType operateType = TradeDetailType.AddTicket;
                // The record's int type is turned into a string and looked up as a TradeType id.
                TradeType fromType = TradeType.getTypeById(customerTrade.getType()+"");
                //通过当前交易类型和上个交易的类型判断操作类型
                if(fromType == TradeType.Ticket){
                    if(tradeType == TradeType.Purchase){
                        operateType = TradeDetailType.TicketToPurchase;
                    }else if(tradeType == TradeType.Deal){
                        operateType = TradeDetailType.TicketToDeal;
                    }
                }else if(fromType == TradeType.Purchase){
                    if(tradeType == TradeType.Deal){
                        operateType = TradeDetailType.PurchaseToDeal;
                    }
                }
                // A conversion passes the source type and transaction id but no customer info,
                // unlike the "new" button.
                if (tradeType == TradeType.Purchase) {
                    //进入添加认购信息
                    AddPurchaseActivity.start(mContext,ActionType.Transmit,operateType,
                            fromType,customerTrade.getTranId()+"",null,null,null);
                } else if (tradeType == TradeType.Deal) {
                    //进入添加成交信息
                    AddDealActivity.start(mContext,ActionType.Transmit,operateType,
                            fromType,customerTrade.getTranId()+"",null,null,null);
                }
                // The dialog is dismissed before finish() closes the host activity.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        // The shown dialog is also passed to VdsAgent.showDialog.
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 通知关闭客户搜索并结束当前页面
     */
    private void finish(){
        // Listeners registered with TViewWatcher get ACT_CLOSE_SEATCH_CUSTOMER before the host
        // activity finishes; getActivity() must not be null at this point.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(ITranCode.Trade.ACT_CLOSE_SEATCH_CUSTOMER);
        TViewWatcher.newInstance().notifyAll(baseResponse);
        getActivity().finish();
    }

}
