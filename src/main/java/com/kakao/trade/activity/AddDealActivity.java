/*
 * Drives the deal form on TradeAddBaseActivity, used to add a deal, change one, or turn a ticket
 * or purchase into a deal. start puts the action, detail type, source type, ids and selected
 * customer into the intent. getNodes supplies the buyer, house, contract and fund fragments in
 * that order. getTradeDetail loads the existing deal, ticket or purchase into mTradeDetail and
 * then calls setData. addTrade fills mAddTradeParams according to the action and submits it, and
 * on a positive result it broadcasts a trade-added message and finishes.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.base.TradeAddBaseActivity;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TradeNodeBean;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.AddBuyerFragment;
import com.kakao.trade.fragment.AddContractFragment;
import com.kakao.trade.fragment.AddFundFragment;
import com.kakao.trade.fragment.AddHouseFragment;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

@Route(path = "/trade/activity/AddDealActivity")
public class AddDealActivity extends TradeAddBaseActivity {

    public static void start(Context context, ActionType actionType , TradeDetailType tradeDetailType ,
                             TradeType fromType , String fromKid , String kid,String bizDetailId, SelectCustomerInfo selectCustomerInfo) {
        // Each extra is put only when its value is present. bizDetailId travels under the key
        // "merge_id".
        Intent intent = new Intent(context, AddDealActivity.class);
        if (actionType != null) {
            intent.putExtra("action_type", actionType.getValue());
        }
        if (tradeDetailType != null) {
            intent.putExtra("trade_detail_type", tradeDetailType.getValue());
        }
        if(fromType != null){
            intent.putExtra("from_type", fromType.getId());
        }
        if (!StringUtils.isNull(fromKid)) {
            intent.putExtra("from_kid", fromKid);
        }
        if (!StringUtils.isNull(kid)) {
            intent.putExtra("kid", kid);
        }
        if (!StringUtils.isNull(bizDetailId)) {
            intent.putExtra("merge_id", bizDetailId);
        }
        if(selectCustomerInfo != null) {
            intent.putExtra("SELECT_CUSTOMER", selectCustomerInfo);
        }
        context.startActivity(intent);

    }

    @Override
    protected String getTitleName() {
        String titleName = "";
        // Add and Change use fixed titles, while Transmit chooses by source type. Any other
        // combination returns an empty title.
        if (mActionType == ActionType.Add) {
            titleName = getString(R.string.trade_add_deal);
        } else if (mActionType == ActionType.Change) {
            titleName = getString(R.string.trade_change_deal);
        } else if (mActionType == ActionType.Transmit) {
            if (mFromTradeType == TradeType.Ticket) {
                titleName = getString(R.string.trade_ticket_to_deal);
            }else if (mFromTradeType == TradeType.Purchase) {
                titleName = getString(R.string.trade_purchase_to_deal);
            }
        }
        return titleName;
    }

    @Override
    protected void setCurrentTradeType() {
        mCurrentTradeType = TradeType.Deal;
    }

    /**
     * 获取所有Fragment
     *
     * @return
     */
    @Override
    public List<TradeNodeBean> getNodes() {
        // Nodes are added in a fixed order, each starts unselected, and every call creates new
        // fragment instances.
        List<TradeNodeBean> nodes = new ArrayList<>();
        TradeNodeBean nodeBuyer = new TradeNodeBean();
        nodeBuyer.setTitle("买受人");
        nodeBuyer.setSelect(false);
        nodeBuyer.setFragment(new AddBuyerFragment());
        nodes.add(nodeBuyer);

        TradeNodeBean nodeHouse = new TradeNodeBean();
        nodeHouse.setTitle("房源");
        nodeHouse.setSelect(false);
        nodeHouse.setFragment(new AddHouseFragment());
        nodes.add(nodeHouse);

        TradeNodeBean nodeContract = new TradeNodeBean();
        nodeContract.setTitle("合同");
        nodeContract.setSelect(false);
        nodeContract.setFragment(new AddContractFragment());
        nodes.add(nodeContract);

        TradeNodeBean nodeFund = new TradeNodeBean();
        nodeFund.setTitle("付款");
        nodeFund.setSelect(false);
        nodeFund.setFragment(new AddFundFragment());
        nodes.add(nodeFund);

        return nodes;
    }

    @Override
    protected void getTradeDetail() {
        HashMap<String, String> params = new HashMap<>();
        Observable observable = null;
        // Only Change, or Transmit from a Ticket or Purchase, builds a request. For Add, or any
        // other source, no detail is loaded and setData is not called here.
        if (mActionType == ActionType.Change) {
            params.put("dealId", kid);
            observable = TradeApi.getInstance().getDealDetail(params).doOnSubscribe(this);
        } else if (mActionType == ActionType.Transmit) {
            if (mFromTradeType == TradeType.Ticket) {
                // Transmit loads the source record by from_kid, whereas Change loads the deal
                // itself by kid.
                params.put("voucherId", from_kid);
                observable = TradeApi.getInstance().getTicketDetail(params).doOnSubscribe(this);
            } else if (mFromTradeType == TradeType.Purchase) {
                params.put("preDealId", from_kid);
                observable = TradeApi.getInstance().getPurchaseDetail(params).doOnSubscribe(this);
            }
        }

        if (observable != null) {
            AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading) {
                @Override
                public void onNext(HttpResult<TradeRelatedDetailModel> t) {
                    mTradeDetail = t.getData();
                    setData();
                }
            });
        }
    }

    @Override
    protected void addTrade() {
        // Every submit sends the selected building's kid and the detail type value. The building
        // is dereferenced directly, so one must be selected.
        mAddTradeParams.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        mAddTradeParams.put("type", mTradeDetailType.getValue());
        // Add sends the chosen customer and the merge id when they are present. Change and
        // Transmit send dealId and the customer id from the loaded detail, and Transmit also sends
        // the source id as relationId.
        if (mActionType == ActionType.Add) {
            if (mSelectCustomerInfo != null) {
                mAddTradeParams.put("buildingCustomerId", "" + mSelectCustomerInfo.getKid());
            }
            if(!StringUtils.isNull(bizDetailId)){
                mAddTradeParams.put("bizDetailId", bizDetailId);
            }
        } else {
            mAddTradeParams.put("dealId", kid);
            // The customer id is read from mTradeDetail, so this path depends on getTradeDetail
            // having completed.
            mAddTradeParams.put("buildingCustomerId", getCustomerId());
            if (mActionType == ActionType.Transmit) {
                mAddTradeParams.put("relationId", from_kid);
            }
        }
        Observable observable = TradeApi.getInstance().addDeal(mAddTradeParams).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<Integer>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Integer> t) {
                Integer result = t.getData();
                // The data is a server result number, and only a non-null value above 0 counts as
                // success. Otherwise the screen stays open and no toast is shown here.
                if (result != null && result > 0) {
                    AbToast.show(R.string.trade_commit_ok);
                    sendAddSucessMsg();
                    finish();
                }
            }
        });
    }

    private void sendAddSucessMsg(){
        // Sends ACT_ADD_TRADE, carrying the deal type's id, through TViewWatcher.notifyAll.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(ITranCode.Trade.ACT_ADD_TRADE);
        baseResponse.setData(TradeType.Deal.getId());
        TViewWatcher.newInstance().notifyAll(baseResponse);
    }

    private String getCustomerId(){
        // Picks the customer id from the record that matches the action and source: the voucher
        // for a Ticket transmit, the pre-deal for a Purchase transmit, and the deal for a Change.
        // Any other case, or a missing record, gives "". For example, a Ticket transmit whose
        // voucher has buildingCustomerId 42 returns "42".
        String customerId = "";
        if(mActionType == ActionType.Transmit && mFromTradeType == TradeType.Ticket){
            VoucherInfo voucherInfo = mTradeDetail.getVoucherInfo();
            if(voucherInfo != null){
                customerId = "" + voucherInfo.getBuildingCustomerId();
            }
        }else if(mFromTradeType == TradeType.Purchase && mActionType == ActionType.Transmit){
            PreDealInfo preDealInfo = mTradeDetail.getPreDealInfo();
            if(preDealInfo != null){
                customerId = "" + preDealInfo.getBuildingCustomerId();
            }
        }else if(mCurrentTradeType == TradeType.Deal && mActionType == ActionType.Change){
            DealInfo dealInfo = mTradeDetail.getDealInfo();
            if(dealInfo != null){
                customerId = "" + dealInfo.getBuildingCustomerId();
            }
        }
        return customerId;
    }

}
