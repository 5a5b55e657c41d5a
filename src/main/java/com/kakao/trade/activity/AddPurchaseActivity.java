/*
 * Runs the add, change and ticket-to-purchase flow for a purchase record. start packs the action,
 * detail type, source trade type and ids into intent extras, and getNodes supplies three step
 * fragments. For Change or Transmit, getTradeDetail loads the existing record before setData fills
 * the form. addTrade then fills mAddTradeParams with building, type and action-dependent id fields
 * and submits them. On a positive returned id it shows a toast, notifies watchers and closes the
 * screen. getCustomerId reads mTradeDetail, so Change and Transmit submissions depend on that
 * detail having loaded first.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.base.TradeAddBaseActivity;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TradeNodeBean;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.AddBuyerFragment;
import com.kakao.trade.fragment.AddEarnestFragment;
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

@Route(path = "/trade/activity/AddPurchaseActivity")
public class AddPurchaseActivity extends TradeAddBaseActivity {

    /**
     * Opens the purchase screen; null or empty arguments are not passed on as extras.
     */
    public static void start(Context context, ActionType actionType, TradeDetailType itemType,
                             TradeType fromTradeType, String from_kid, String kid,
                             String bizDetailId, SelectCustomerInfo selectCustomerInfo) {
        Intent intent = new Intent(context, AddPurchaseActivity.class);
        if(actionType!=null) intent.putExtra("action_type", actionType.getValue());
        if(itemType!=null) intent.putExtra("trade_detail_type", itemType.getValue());
        if(fromTradeType!=null) intent.putExtra("from_type", fromTradeType.getId());
        if(!StringUtils.isNull(from_kid)) intent.putExtra("from_kid", from_kid);
        if(!StringUtils.isNull(kid)) intent.putExtra("kid", kid);
        if(!StringUtils.isNull(bizDetailId)) intent.putExtra("merge_id", bizDetailId);
        // SelectCustomerInfo goes in as an object extra, so it must be Serializable or Parcelable
        // for this putExtra call to compile.
        if(selectCustomerInfo!=null)intent.putExtra("SELECT_CUSTOMER",selectCustomerInfo);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleName() {
        // Add and Change each get their own title, but Transmit gets one only when the source is a
        // ticket. Any other case, such as Transmit from another trade type, yields an empty title.
        return (mActionType == ActionType.Add? getString(R.string.trade_add_purchase)
                : mActionType == ActionType.Change ? getString(R.string.trade_change_purchase)
                        : (mActionType == ActionType.Transmit && mFromTradeType==TradeType.Ticket) ? getString(R.string.trade_ticket_to_purchase) : ""
        );
    }

    @Override
    protected void setCurrentTradeType() {
        // getCustomerId checks this Purchase value before taking the Change branch.
        mCurrentTradeType = TradeType.Purchase;
    }

    @Override
    public List<TradeNodeBean> getNodes() {
        List<TradeNodeBean> nodes = new ArrayList<>();
        TradeNodeBean nodeBuyer = new TradeNodeBean();
        nodeBuyer.setTitle("买受人");
        nodeBuyer.setSelect(false);
        nodeBuyer.setFragment(new AddBuyerFragment());

        TradeNodeBean nodeItem = new TradeNodeBean();
        nodeItem.setTitle("房源");
        nodeItem.setSelect(false);
        nodeItem.setFragment(new AddHouseFragment());

        TradeNodeBean nodeEarnest = new TradeNodeBean();
        nodeEarnest.setTitle("定金");
        nodeEarnest.setSelect(false);
        nodeEarnest.setFragment(new AddEarnestFragment());

        // The add order sets the step order: buyer, then house, then earnest. Each call builds new
        // fragment instances.
        nodes.add(nodeBuyer); nodes.add(nodeItem); nodes.add(nodeEarnest);
        return nodes;
    }


    @Override
    protected void getTradeDetail() {
        HashMap<String, String> params = new HashMap<>();
        // Stays null for Add, so no request is made and the form starts empty.
        Observable observable = null;
        if(mActionType == ActionType.Change){
            // Change loads the existing purchase by kid, while Transmit loads the source ticket by
            // from_kid.
            params.put("preDealId", kid);
            observable = TradeApi.getInstance().getPurchaseDetail(params).doOnSubscribe(this);
        } else if(mActionType == ActionType.Transmit){
            params.put("voucherId", from_kid);
            observable = TradeApi.getInstance().getTicketDetail(params).doOnSubscribe(this);
        }
        if(observable!=null) {
            AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading) {
                @Override
                public void onNext(HttpResult<TradeRelatedDetailModel> data) {
                    // Kept in mTradeDetail so getCustomerId can read the customer id when the form
                    // is submitted.
                    mTradeDetail = data.getData();
                    setData();
                }
            });
        }
    }

    @Override
    protected void addTrade() {
        // The building id is prefixed with "" to turn it into a String for the parameter map.
        mAddTradeParams.put("buildingId",""+AbUserCenter.getCurrentSelectBuilding().getKid());
        mAddTradeParams.put("type",mTradeDetailType.getValue());
        if(mActionType == ActionType.Add){
            // For Add, the customer id comes from the customer passed to start, if any.
            // bizDetailId is the merge_id extra and is sent only when non-empty.
            if(mSelectCustomerInfo!= null){
                mAddTradeParams.put("buildingCustomerId",""+mSelectCustomerInfo.getKid());
            }
            if(!StringUtils.isNull(bizDetailId))
            mAddTradeParams.put("bizDetailId",bizDetailId);
        } else {
            // Change and Transmit both send the current kid and the customer id taken from the
            // loaded detail. Transmit also sends from_kid as relationId, linking the purchase to
            // its source ticket.
            mAddTradeParams.put("preDealId",kid);
            mAddTradeParams.put("buildingCustomerId", getCustomerId());
            if(mActionType == ActionType.Transmit){
                mAddTradeParams.put("relationId",from_kid);
            }
        }

        Observable observable = TradeApi.getInstance().addPurchase(mAddTradeParams).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<Integer>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Integer> data) {
                Integer kid = data.getData();
                // Only a positive id counts as success. A null or zero result leaves the screen
                // open with no toast.
                if (kid != null && kid > 0) {
                    AbToast.show(R.string.trade_commit_ok);
                    // Watchers are notified before finish closes the activity.
                    sendAddSucessMsg();
                    finish();
                }
            }
        });
    }

    private void sendAddSucessMsg(){
        BaseResponse response = new BaseResponse();
        // Listeners get the add-trade command with Purchase's id as data, so they can tell which
        // trade type was added.
        response.setCmd(ITranCode.Trade.ACT_ADD_TRADE);
        response.setData(TradeType.Purchase.getId());
        TViewWatcher.newInstance().notifyAll(response);
    }

    private String getCustomerId(){
        // mTradeDetail must already be loaded for the two matching cases. For example, Transmit
        // from a ticket whose voucher holds customer 57 returns "57". Missing voucher or pre-deal
        // info, or any other action such as Add, returns "".
        String customerId = "";
        if(mActionType==ActionType.Transmit && mFromTradeType==TradeType.Ticket) {
            VoucherInfo voucherInfo = mTradeDetail.getVoucherInfo();
            if(voucherInfo == null) return "";
            customerId = customerId+voucherInfo.getBuildingCustomerId();
        } else if(mCurrentTradeType==TradeType.Purchase && mActionType==ActionType.Change){
            PreDealInfo preDealInfo = mTradeDetail.getPreDealInfo();
            if(preDealInfo == null) return "";
            customerId = customerId+preDealInfo.getBuildingCustomerId();
        }
        return customerId;
    }
}
